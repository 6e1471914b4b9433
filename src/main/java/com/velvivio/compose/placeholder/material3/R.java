package com.velvivio.compose.placeholder.material3;

public final class R {
    private R() {
    }

}
