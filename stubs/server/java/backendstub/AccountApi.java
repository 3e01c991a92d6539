// Stand-in for the app's backend, written for this project: accounts (token login, registration by e-mail
// and by social provider, profile, passwords) and the push device ids kept per user.
package backendstub;

import backendstub.BackendServer.Fail;
import backendstub.BackendServer.Req;
import com.google.gson.*;

import java.util.*;

import static backendstub.Store.*;

/**
 * Binds account and push-device routes on a BackendServer to handlers that read and change the
 * shared Store: its users map, keyed by the e-mail passed through lower, and its devices map of id
 * sets per e-mail. The password grant, social login and social registration end in store.login,
 * while e-mail registration only stores the new user and returns an empty body. Errors are thrown
 * as Fail; oauthError builds a 400 with an OAuth error body.
 */
final class AccountApi {
    private static final String[] PROFILE_KEYS = {"fullName", "phoneNumber", "countryId", "gender",
            "interestedInNewNewsAdded", "interestedInNewProgramAdded", "interestedInNewPublicEventAdded",
            "interestedInNewSongAdded"};
    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(BackendServer s) {
        s.on("POST", "/SOG/token", this::token);
        s.on("GET", "Profile/View", r -> store.userWire(r.me(), r.token()));
        s.on("GET", "Account/ObtainLocalAccessToken", this::obtainLocalAccessToken);
        s.on("POST", "Account/RegisterExternal", this::registerExternal);
        s.on("POST", "Account/Register", this::registerByEmail);
        s.on("POST", "Account/Update", r -> {
            update(r.me(), r.json());
            return "";
        });
        s.on("POST", "Account/ChangePassword", this::changePassword);
        s.on("POST", "Account/ForgotPassword", this::forgotPassword);
        s.on("POST", "Notifications/RegisterDeviceId", r -> device(r, true));
        s.on("POST", "Notifications/RemoveDeviceId", r -> device(r, false));
    }

    /** OWIN-style password grant; 400 with an OAuth error body on wrong credentials. */
    private Object token(Req r) {
        if (!"password".equals(r.p("grant_type"))) throw oauthError("unsupported_grant_type", "The grant type is not supported.");
        JsonObject u = store.users.get(lower(r.p("username") != null ? r.p("username") : r.p("email")));
        String password = r.p("password");
        if (u == null || password == null || password.isEmpty()
                || !(password.equals(s(u, "password")) || password.equals(s(u, "tempPassword")))) {
            throw oauthError("invalid_grant", "The user name or password is incorrect.");
        }
        u.addProperty("password", password);
        u.remove("tempPassword");
        return store.login(u);
    }

    private static Fail oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return new Fail(400, o);
    }

    /** Social login: the user registered with this provider and id (Twitter) or token (Facebook); else 400. */
    private Object obtainLocalAccessToken(Req r) {
        String provider = r.need("provider"), token = r.need("externalAccessToken"), id = r.p("externalUserId");
        for (JsonObject u : store.users.values()) {
            if (provider.equalsIgnoreCase(s(u, "provider"))
                    && (id != null ? id.equals(s(u, "externalUserId")) : token.equals(s(u, "externalAccessToken")))) {
                u.addProperty("externalAccessToken", token);
                return store.login(u);
            }
        }
        throw Fail.bad("External user is not registered.");
    }

    private Object registerExternal(Req r) {
        JsonObject body = r.json();
        String id = r.need("externalUserId"), provider = s(body, "provider");
        if (provider == null || provider.isEmpty()) throw Fail.bad("The provider is required.");
        for (JsonObject u : store.users.values()) {
            if (provider.equalsIgnoreCase(s(u, "provider")) && id.equals(s(u, "externalUserId"))) {
                throw Fail.bad("External user is already registered.");
            }
        }
        JsonObject u = newUser(body);
        u.addProperty("provider", provider);
        u.addProperty("externalUserId", id);
        u.addProperty("externalAccessToken", s(body, "externalAccessToken", "providerAccessToken"));
        return store.login(u);
    }

    private Object registerByEmail(Req r) {
        JsonObject body = r.json();
        String password = s(body, "password"), confirm = s(body, "confirmPassword");
        if (password == null || password.isEmpty() || (confirm != null && !confirm.equals(password))) {
            throw Fail.bad("The password is required and must match its confirmation.");
        }
        newUser(body).addProperty("password", password);
        return "";
    }

    /** A new user from a registration body; 400 without an e-mail or when the e-mail is taken. */
    private JsonObject newUser(JsonObject body) {
        String email = s(body, "email", "emailAddress");
        if (email == null || !email.contains("@")) throw Fail.bad("A valid e-mail is required.");
        if (store.users.containsKey(lower(email))) throw Fail.bad("Email '" + email + "' is already taken.");
        JsonObject u = new JsonObject();
        u.addProperty("email", email.trim());
        u.addProperty("gender", true);
        for (int i = 4; i < PROFILE_KEYS.length; i++) u.addProperty(PROFILE_KEYS[i], false);
        update(u, body);
        store.users.put(lower(email), u);
        return u;
    }

    /** Copies the profile fields present in the body (keys in any letter case, with aliases). */
    private static void update(JsonObject u, JsonObject body) {
        for (String k : PROFILE_KEYS) {
            String v = s(body, k);
            if (v != null && (k.equals("gender") || k.startsWith("interested"))) {
                u.addProperty(k, "true".equalsIgnoreCase(v));
            } else if (v != null) {
                u.addProperty(k, v);
            }
        }
        String image = s(body, "image", "imageFileId");
        if (image != null) u.addProperty("image", image);
    }

    private Object changePassword(Req r) {
        JsonObject u = r.me(), body = r.json();
        String old = s(body, "oldPassword"), neu = s(body, "currentPassword", "newPassword");
        if (neu == null || neu.isEmpty() || old == null || !(old.equals(s(u, "password")) || old.equals(s(u, "tempPassword")))) {
            throw Fail.bad("Incorrect password.");
        }
        u.addProperty("password", neu);
        u.remove("tempPassword");
        return "";
    }

    /** Sets a temporary password (the old one stays valid until either is used) and "mails" it to the log. */
    private Object forgotPassword(Req r) {
        JsonObject u = store.users.get(lower(s(r.json(), "email")));
        if (u == null) throw Fail.bad("No user with this e-mail.");
        String temp = UUID.randomUUID().toString().substring(0, 8);
        u.addProperty("tempPassword", temp);
        System.out.println("[backendstub] mail to " + s(u, "email") + ": your temporary password is " + temp);
        return "";
    }

    private Object device(Req r, boolean add) {
        String email = lower(s(r.me(), "email")), id = r.p("deviceID");
        if (id != null && !id.isEmpty() && !"null".equals(id)) {
            Set<String> ids = store.devices.get(email);
            if (ids == null) store.devices.put(email, ids = new LinkedHashSet<>());
            if (add) {
                ids.add(id);
            } else {
                ids.remove(id);
            }
        }
        return "";
    }
}
