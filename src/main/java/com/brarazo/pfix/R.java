package com.brarazo.pfix;

public final class R {
}
