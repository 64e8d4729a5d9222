/*
 * Holds four strings set through one-letter setters and read through matching getters. a() reports
 * the holder usable only when a is non-empty and at least one of c or d is non-empty.
 */
package com.hihonor.push.sdk.h;

import android.text.TextUtils;

public class a_2 {
    private String a;
    private String b;
    private String c;
    private String d;

    public boolean a() {
        return (!TextUtils.isEmpty(this.d) || !TextUtils.isEmpty(this.c)) && !TextUtils.isEmpty(this.a);
    }

    public String b() {
        return this.c;
    }

    public String c() {
        return this.a;
    }

    public String d() {
        return this.d;
    }

    public String e() {
        return this.b;
    }

    @Override
    public String toString() {
        // b is left out of the text form.
        return this.a + "|" + this.c + "|" + this.d;
    }

    public void b(String value) {
        this.d = value;
    }

    public void c(String value) {
        this.b = value;
    }

    public void a(String value) {
        this.a = value;
    }
}
