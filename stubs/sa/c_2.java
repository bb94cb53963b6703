// Stand-in for Firebase Functions (FirebaseFunctions): the app's callables, run in the process on the Firestore stand-in's data.
package sa;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import ia.d0_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class c_2 {
    /** Completed once the client can call (at once here). */
    public static final TaskCompletionSource<Void> h = new TaskCompletionSource<>();
    private static final c_2 INSTANCE = new c_2();
    /** Runs the call steps where they are started. */
    public final Executor d = Runnable::run;

    static { h.setResult(null); }

    public static c_2 a() { return INSTANCE; }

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
    public Object call(String name, Map<String, Object> data, String uid) {
        FirebaseFirestore db = FirebaseFirestore.c();
        String st = (String) data.get("stationId"), team = (String) data.get("teamId");
        ia.g_2 ref = db.a("stations").f(String.valueOf(st));
        if (team != null) ref = ref.b("teams").f(team);
        switch (name) {
            case "notifyAll": {
                Map<String, Object> members = (Map<String, Object>) read(ref).a("members");
                int n = 0;
                if (members != null) for (String u : members.keySet()) {
                    Object token = read(db.a("users").f(u)).a("msgtoken");
                    if (!u.equals(uid) && token != null && !token.toString().isEmpty()) n++;
                }
                return n;
            }
            case "deleteStation": {
                Map<String, Object> members = (Map<String, Object>) read(ref).a("members");
                if (team == null && members != null) for (String u : members.keySet()) {
                    List<Object> stations = (List<Object>) read(db.a("users").f(u)).a("stations");
                    if (stations != null && stations.remove(st)) db.a("users").f(u).f(stations, "stations");
                }
                return delete(ref);
            }
            case "joinStation": {
                String user = (String) data.get("userId");
                Map<String, Object> member = new HashMap<>();
                member.put("addedBy", data.get("inviterId"));
                member.put("addedTime", System.currentTimeMillis() / 1000);
                ref.f(member, "members." + user).getResult();
                db.a("users").f(user).f(new ia.l_2(List.of(st)), "stations").getResult();
                db.a("users").f(user).b("invites").f(st).delete();
                return ((Map<?, ?>) read(ref).a("members")).size();
            }
            case "getStationCoords": {
                List<Map<String, String>> coords = new ArrayList<>();
                for (ia.h s : db.a("stations").a(d0_2.SERVER).getResult()) {
                    if (s.a("coords") == null) continue;
                    Map<String, String> m = new HashMap<>();
                    m.put("c", (String) s.a("coords"));
                    m.put("n", (String) s.a("name"));
                    coords.add(m);
                }
                return coords;
            }
            default:
                throw new IllegalArgumentException("NOT_FOUND: no function " + name);
        }
    }

    private static ia.h read(ia.g_2 ref) { return (ia.h) ref.d(d0_2.SERVER).getResult(); }

    private static int delete(ia.g_2 ref) {
        int n = read(ref).c != null ? 1 : 0;
        for (String sub : new String[] {"teams", "alerts"})
            for (ia.h s : ref.b(sub).a(d0_2.SERVER).getResult()) n += delete(ref.b(sub).f(s.b.a.f()));
        ref.delete();
        return n;
    }
}
