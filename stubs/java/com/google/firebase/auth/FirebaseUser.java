package com.google.firebase.auth;

import java.nio.charset.Charset;
import java.util.UUID;

/** Stand-in for Firebase Auth's user: one per e-mail, whose uid is derived from it. */
public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getUid() {
        return UUID.nameUUIDFromBytes(email.getBytes(Charset.forName("UTF-8"))).toString();
    }

    public String getEmail() {
        return email;
    }
}
