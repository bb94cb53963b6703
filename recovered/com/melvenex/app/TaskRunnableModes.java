// The library modes (1, 2) of TaskRunnable.run, recovered from the shrunk build: never constructed by the app, so left out of the build.
import annotation.ShapeAnnotationOptions;
import fetch.ImageFetchOptions;
import handlers.ImageFailureListener;
import handlers.ImageSuccessHandler;
import mapdata.DecodedEntry;
import mapview.MapViewWrapper;
import member.ImageMember;
import persistence.LocalStore;
import persistence.Store;
import sync.Guard;
import sync.GuardException;

/*
            case 1:
                DecodedEntry result = ((MapViewWrapper) owner).decode((byte[]) housing, numFailed);
                // The result map is shared between threads
                synchronized ((Map) foreignKey) { ((Map) foreignKey).put(result.descriptor.key, result); }
                break;

            default:
                ImageFetchOptions options = (ImageFetchOptions)owner;
                ImageMember imageMember = (ImageMember) housing;

                Guard task = (Guard) options.guard;
                try
                {
                    Store store = (Store) options.store;
                    ImageSuccessHandler successHandler = new ImageSuccessHandler(store, 8);
                    ((LocalStore) task).runGuarded(successHandler);

                    ConnectivityManager outcomes = (ConnectivityManager) ((Context) options.context).getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = outcomes.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                    if (isConnected) options.fetch(imageMember, numFailed);
                    else
                    {
                        // Without a connection, run the failure listener under the guard
                        ImageFailureListener failureListener = new ImageFailureListener(numFailed, options, imageMember);
                        ((LocalStore) task).runGuarded(failureListener);
                    }
                }
                catch (GuardException exception)
                {
                    ((ShapeAnnotationOptions) options.scheduler).reschedule(imageMember, numFailed + 1, false);
                }
                finally { ((Runnable) foreignKey).run(); }
*/
