/*
 * CPU architecture labels, including a value for unsupported processors.
 */
package com.evrolix.ffmpeg;

public enum CpuArchitecture {
    armv7a_neon, armv7a, x86,unsupported
}
