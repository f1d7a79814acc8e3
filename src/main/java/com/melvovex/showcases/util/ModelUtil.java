/*
 * Builds placeholder showcase and user models, and routes conversion between model objects and
 * database rows through an IDao looked up by class. generateShowcases makes one GafShowcase per
 * entry in urls. convert turns an object into ContentValues and build reads one from a Cursor.
 * Both go through getDao and throw IllegalStateException when it gives null. sShowcaseDao is
 * static and is only set once static injection has run.
 */
package com.melvovex.showcases.util;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvovex.showcases.data.dao.IDao;
import com.melvovex.showcases.data.dao.ShowcaseDao;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.GafUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class ModelUtil {

    private static String[] urls = {
            "http://i.imgur.com/lthddcN.jpg",
            "http://i.imgur.com/QjLthX6.jpg",
            "http://i.imgur.com/zjcfRHC.jpg",
            "http://i.imgur.com/RKN59Pm.jpg",
            "http://i.imgur.com/oJSEnry.jpg",
            "http://i.imgur.com/ygR7UZt.jpg",
            "http://i.imgur.com/kSS8wt6.jpg",
            "http://i.imgur.com/TgznFDE.jpg",
            "http://i.imgur.com/4uWcKST.jpg",
            "http://i.imgur.com/RkgtF7Z.jpg",
            "http://i.imgur.com/QOm8cQ9.jpg",
            "http://i.imgur.com/N84cxvT.jpg",
            "http://i.imgur.com/zH7GsSV.jpg",
            "http://i.imgur.com/DAPMAu6.jpg",
            "http://i.imgur.com/47nof8x.jpg",
            "http://i.imgur.com/0OhnI32.jpg",
            "http://i.imgur.com/RI4L4mx.jpg",
            "http://i.imgur.com/trSbG1m.jpg",
            "http://i.imgur.com/2s5KgF5.jpg",
            "http://i.imgur.com/QdKz9Ea.jpg",
            "http://i.imgur.com/Khnzs0z.jpg",
            "http://i.imgur.com/UidCycG.jpg",
            "http://i.imgur.com/lxAgAY7.jpg"
    };

    @Inject
    static ShowcaseDao sShowcaseDao;

    @SuppressWarnings("unchecked")
    static <T> IDao<T> getDao(Class<T> cls) {
        // The raw IDao type lets the single variable be returned as IDao<T> for any T; the
        // unchecked warning that causes is suppressed above the method.
        IDao dao = null;
        if (cls.equals(GafShowcase.class)) {
        }
        return dao;
    }

    public static List<GafShowcase> generateShowcases() {
        Random random = new Random();
        List<GafShowcase> showcases = new ArrayList<>();
        // The loop runs once per array entry, so the list length follows the size of urls.
        for (String url : urls) {
            GafShowcase showcase = new GafShowcase();
            // nextLong spans the whole long range, so ids may be negative, and distinct showcases
            // are not guaranteed distinct ids.
            showcase.setServerId(random.nextLong());
            showcases.add(showcase);
        }

        return showcases;
    }

    public static GafUser generateUser() {
        GafUser user = new GafUser();

        return user;
    }

    @SuppressWarnings("unchecked")
    public static <T> ContentValues convert(T object) {
        // getClass gives the runtime class, so a subclass instance is looked up under its own
        // class, which the equals check in getDao does not match to its parent.
        Class<T> cls = (Class<T>) object.getClass();

        IDao<T> converter = getDao(cls);
        if (converter == null) {
            throw new IllegalStateException("Don't know how to convert class: " + cls.getName());
        }

        return converter.convert(object);
    }

    @SuppressWarnings("unchecked")
    public static <T> T build(Class<T> cls, Cursor cursor) {

        IDao<T> converter = getDao(cls);
        if (converter == null) {
            throw new IllegalStateException("Don't know how to build class: " + cls.getName());
        }

        return converter.build(cursor);
    }

}
