package app.network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class RequestAuthenticator {
    // Never answers a challenge: no retry request is built.
    public static Request authenticate(Route route, Response response) throws IOException {
        // OkHttp treats a null request as declining, so the challenge response reaches the caller.
        return null;
    }
}
