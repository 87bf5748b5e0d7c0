package com.garroto.mati;

public final class R {
    public static final class string {
        public static final int mati_title = 0x7f080000;
    }
}
