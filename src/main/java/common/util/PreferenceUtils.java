/*
 * Stateless static helpers for the screens. They write to default preferences, read an input's
 * text, inflate rows and start a StringBuilder. Two of them reach into a response body's nested
 * list at a given index.
 */
package common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import app.api.model.RouteTrackingResponse;
import app.api.model.ScheduleResponse;

/**
 * Small helpers shared by the screens: default preferences, text of an input, row inflation,
 * string building and the first entry of a reply's list.
 */
public class PreferenceUtils {

    public static void putString(Context context, String key, String value) {
        // apply() writes asynchronously, so this returns before the value reaches disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // This uses parent's context. With attachToRoot true and a non-null root, LayoutInflater
        // returns root rather than the inflated layout.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static ScheduleResponse.BusScheduleDetail getScheduleDetail(ScheduleResponse body, int index) {
        // The helper does no null or bounds checks; an index outside the list throws
        // IndexOutOfBoundsException.
        return body.getData().getScheduleDetail().get(index);
    }

    public static RouteTrackingResponse.BusLocation getItem(RouteTrackingResponse body, int index) {
        return body.getData().getRouteDetail().get(index);
    }
}
