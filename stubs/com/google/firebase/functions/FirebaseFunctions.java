// Stand-in for Firebase Functions (FirebaseFunctions): the app's callables, run in the process on the Firestore stand-in's data.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class FirebaseFunctions {
    /** Completed once the client can call (at once here). */
    public static final TaskCompletionSource<Void> providerInstalled = new TaskCompletionSource<>();
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();
    /** Runs the call steps where they are started. */
    public final Executor executor = Runnable::run;

    static { providerInstalled.setResult(null); }

    public static FirebaseFunctions getInstance() { return INSTANCE; }

    /** The first step of a call: finds the signed-in user's uid for it. */
    public static class ContextContinuation implements Continuation<Void, Task<String>> {
        /**
         * The options are ignored, so no timeout ever applies, unlike Firebase Functions, whose
         * call fails with DEADLINE_EXCEEDED once the timeout passes.
         */
        public ContextContinuation(FirebaseFunctions functions, HttpsCallOptions options) { }

        @Override
        public Task<String> then(Task<Void> ready) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            return Tasks.forResult(auth.getCurrentUser() == null ? null : auth.getCurrentUser().getUid());
        }
    }

    /** The second step of a call: runs the named callable with the data for the context's user. */
    public static class CallContinuation implements Continuation<String, Task<HttpsCallableResult>> {
        private final FirebaseFunctions functions;
        private final String name;
        private final Object data;

        public CallContinuation(FirebaseFunctions functions, String name, Object data, HttpsCallOptions options) { this.functions = functions; this.name = name; this.data = data; }

        @Override
        @SuppressWarnings("unchecked")
        public Task<HttpsCallableResult> then(Task<String> context) {
            try {
                // The data must be a Map and the task is already complete when it is returned,
                // unlike Firebase Functions, which sends any encodable value over HTTPS and
                // completes later.
                return Tasks.forResult(new HttpsCallableResult(functions.call(name, (Map<String, Object>) data, context.getResult())));
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        }
    }

    /**
     * Runs a callable for the signed-in user uid and returns its result.
     * notifyAll {stationId, teamId?, alert fields}: counts the other members of the station (or of its team)
     *   whose user document holds a msgtoken, the devices the alert is pushed to; returns that count.
     * deleteStation {stationId, teamId?}: deletes the team, or the station with its teams and alerts and the
     *   station's id from its members' "stations"; returns the number of documents deleted.
     * joinStation {stationId, userId, inviterId}: adds the user to the station's members (addedBy, addedTime),
     *   the station to the user's "stations", and deletes the invitation; returns the station's member count.
     * getStationCoords: returns {c: coords, n: name} for each station with coordinates.
     */
    @SuppressWarnings("unchecked")
    Object call(String name, Map<String, Object> data, String uid) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String st = (String) data.get("stationId"), team = (String) data.get("teamId");
        DocumentReference ref = db.collection("stations").document(String.valueOf(st));
        if (team != null) ref = ref.collection("teams").document(team);
        switch (name) {
            case "notifyAll": {
                Map<String, Object> members = (Map<String, Object>) read(ref).get("members");
                int n = 0;
                if (members != null) for (String u : members.keySet()) {
                    Object token = read(db.collection("users").document(u)).get("msgtoken");
                    if (!u.equals(uid) && token != null && !token.toString().isEmpty()) n++;
                }
                return n;
            }
            case "deleteStation": {
                Map<String, Object> members = (Map<String, Object>) read(ref).get("members");
                if (team == null && members != null) for (String u : members.keySet()) {
                    List<Object> stations = (List<Object>) read(db.collection("users").document(u)).get("stations");
                    if (stations != null && stations.remove(st)) db.collection("users").document(u).update("stations", stations);
                }
                return delete(ref);
            }
            case "joinStation": {
                String user = (String) data.get("userId");
                Map<String, Object> member = new HashMap<>();
                member.put("addedBy", data.get("inviterId"));
                member.put("addedTime", System.currentTimeMillis() / 1000);
                ref.update("members." + user, member).getResult();
                db.collection("users").document(user).update("stations", FieldValue.arrayUnion(st)).getResult();
                db.collection("users").document(user).collection("invites").document(st).delete();
                return ((Map<?, ?>) read(ref).get("members")).size();
            }
            case "getStationCoords": {
                List<Map<String, String>> coords = new ArrayList<>();
                for (DocumentSnapshot s : db.collection("stations").get(Source.SERVER).getResult()) {
                    if (s.get("coords") == null) continue;
                    Map<String, String> m = new HashMap<>();
                    m.put("c", (String) s.get("coords"));
                    m.put("n", (String) s.get("name"));
                    coords.add(m);
                }
                return coords;
            }
            default:
                // An unknown name fails with a plain exception whose code is only in its message,
                // unlike Firebase Functions, which fails with a FirebaseFunctionsException
                // carrying a Code.
                throw new IllegalArgumentException("NOT_FOUND: no function " + name);
        }
    }

    private static DocumentSnapshot read(DocumentReference ref) { return (DocumentSnapshot) ref.get(Source.SERVER).getResult(); }

    private static int delete(DocumentReference ref) {
        int n = read(ref).exists() ? 1 : 0;
        for (String sub : new String[] {"teams", "alerts"})
            for (DocumentSnapshot s : ref.collection(sub).get(Source.SERVER).getResult()) n += delete(ref.collection(sub).document(s.getId()));
        ref.delete();
        return n;
    }
}
