package com.seldalia.jinzuan;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout that a class in the build inflates holds each view that class looks up, of the class
 * the code casts it to. layout-lookups.tsv lists them (file, layout, view id, class), worked out from
 * the sources; a row counts when its file is in the build (a first-commit file named in build-list.txt,
 * or an added file). A layout that also holds views for files still out of the build may name a view
 * class not written yet: such a layout waits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LayoutLookupsTest {

    @Test
    public void eachLayoutHoldsTheViewsItsClassesLookUp() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Set<String> built = new HashSet<>(Files.readAllLines(Paths.get("build-list.txt")));
        Map<String, List<String[]>> byLayout = new LinkedHashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/layout-lookups.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] row = line.split("\t");
                if (line.startsWith("#") || ("first".equals(row[4]) && !built.contains(row[0]))) {
                    continue;
                }
                byLayout.computeIfAbsent(row[1], k -> new ArrayList<>()).add(row);
            }
        }
        List<String> faults = new ArrayList<>();
        int views = 0;
        List<String> waiting = new ArrayList<>();
        for (Map.Entry<String, List<String[]>> e : byLayout.entrySet()) {
            int layout = context.getResources().getIdentifier(e.getKey(), "layout", context.getPackageName());
            View root;
            try {
                root = LayoutInflater.from(context).inflate(layout, null, false);
            } catch (RuntimeException ex) {
                Throwable cause = rootCause(ex);
                boolean needed = false;
                for (String[] row : e.getValue()) {
                    needed |= cause.getMessage() != null && cause.getMessage().contains(row[3]);
                }
                if (cause instanceof ClassNotFoundException && !needed) {
                    waiting.add(e.getKey() + " (" + cause.getMessage() + ")");
                } else {
                    faults.add(e.getKey() + ": " + cause);
                }
                continue;
            }
            for (String[] row : e.getValue()) {
                View view = root.findViewById(context.getResources().getIdentifier(row[2], "id", context.getPackageName()));
                Class<?> type = load(row[3]);
                if (view == null || type == null || !type.isInstance(view)) {
                    faults.add(e.getKey() + "/" + row[2] + " (" + row[0] + "): wants " + row[3] + ", finds "
                            + (view == null ? "none" : view.getClass().getName()));
                }
                views++;
            }
        }
        System.out.println("layouts " + byLayout.size() + ", views " + views + ", faults " + faults.size()
                + ", waiting on a view class: " + waiting);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static Class<?> load(String name) {
        // A nested class is named with dots in the sources: try each dot from the right as '$'.
        for (String n = name; ; ) {
            try {
                return Class.forName(n, false, LayoutLookupsTest.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0) {
                    return null;
                }
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }

    private static Throwable rootCause(Throwable t) {
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        return t;
    }
}
