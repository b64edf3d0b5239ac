package com.dorlarel.dorlarel.misc.serializer;

import android.content.Context;

import com.dorlarel.dorlarel.Api.Model.MyChive.User;

import java.io.IOException;

/**
 * The logged-in user; the file exists only while a user is logged in.
 */
public class UserSerializer extends JSONFileSerializer {

    public UserSerializer(Context context, String fileName) {
        super(context, fileName);
    }

    public User loadUser() throws IOException {
        return load(User.class);
    }

    public void saveUser(User user) throws IOException {
        save(user);
    }
}
