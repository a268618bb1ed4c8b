package com.britebex;

public final class BuildConfig {
}
