package com.obdario.common.interfaces;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActionListenerTest {

    @Test
    public void aCallUnderAnyNameReachesTheNameTheListenerImplements() {
        final List<String> got = new ArrayList<>();
        ChatActionListener listener = new ChatActionListener() {
            @Override
            public void onEvent(int type, Object data) {
                got.add(type + ":" + data);
            }

            @Override
            public void onActionDetail(int action, Object a, Object b, Object c) {
                got.add(action + ":" + a + b + c);
            }
        };
        listener.onAction(100, "x");
        listener.onSimpleAction(101, "y");
        listener.onEvent(102, "z");
        listener.onAction(7, "a", "b", "c");
        listener.onActionResult(8, 1, 2, 3);
        assertEquals("[100:x, 101:y, 102:z, 7:abc, 8:123]", got.toString());
    }

    @Test
    public void listenerWithoutTheFormIgnoresIt() {
        final List<String> got = new ArrayList<>();
        ChatActionListener listener = new ChatActionListener() {
            @Override
            public void onAction(int type, Object data) {
                got.add("two");
            }
        };
        listener.onAction(1, null, null, null);
        listener.onCallback(2, null);
        assertEquals("[two]", got.toString());
    }

    @Test
    public void mapListenerIsOneCallback() {
        final List<Object> got = new ArrayList<>();
        ChatActionListener2 listener = new ChatActionListener2() {
            @Override
            public void handleCallback(int type, Map map) {
                got.add(type);
                got.add(map.get("k"));
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("k", "v");
        listener.onChatAction(33, params);
        listener.onMessageMenuAction(34, params);
        assertEquals("[33, v, 34, v]", got.toString());
    }
}
