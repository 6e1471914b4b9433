package com.velvivio.compose.placeholder;

public final class R {
    private R() {
    }

}
