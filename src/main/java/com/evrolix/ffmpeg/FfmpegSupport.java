/*
 * Static device and file helpers for an ffmpeg binary. They pick the CPU build from the device ABI
 * and /proc/cpuinfo, give a display size per build, check for the binary in the app's private bin
 * directory, copy files and count CPU cores. The methods share no state and can be called in any
 * order.
 */
package com.evrolix.ffmpeg;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.regex.Pattern;

public final class FfmpegSupport {
    public static CpuArchitecture getArchitecture() {
        CpuArchitecture cpuArchitecture;

        // Only armeabi-v7a and x86 are mapped. Any other ABI string, and any device below
        // Gingerbread, gets unsupported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return CpuArchitecture.unsupported;
        } else {
            String cpuAbi = Build.CPU_ABI;
            if (cpuAbi.equals("armeabi-v7a")) {
                if (hasNeonSupport()) {
                    cpuArchitecture = CpuArchitecture.armv7a_neon;
                } else {
                    cpuArchitecture = CpuArchitecture.armv7a;
                }
            } else if (cpuAbi.equals("x86")) {
                cpuArchitecture = CpuArchitecture.x86;
            } else {
                cpuArchitecture = CpuArchitecture.unsupported;
            }
        }

        return cpuArchitecture;
    }

    private static boolean hasNeonSupport() {
        boolean cpuInfoExists = new File("/proc/cpuinfo").exists();
        String line;

        try {
            if (cpuInfoExists) {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));

                while ((line = br.readLine()) != null) {
                    // Matches a Features or features line that contains neon anywhere after the
                    // label. A missing file or a read error yields false.
                    if (Pattern.compile("[F|f]eatures.*neon.*").matcher(line).find()) {
                        br.close();
                        return true;
                    }
                }
                br.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String getBinarySize(CpuArchitecture cpuArchitecture) {
        String result;

        // Sizes are display text for each build, and both ARMv7 builds share one figure.
        switch (cpuArchitecture) {
            case x86:
                result = "10.6 MB";
                break;
            case armv7a:
                result = "6.5 MB";
                break;
            case armv7a_neon:
                result = "6.5 MB";
                break;
            case unsupported:
                result = "0 MB";
                break;
            default:
                result = "0 MB";
                break;
        }

        return result;
    }

    public static boolean isInstalled(Context context) {

        // Mode 0 is Context.MODE_PRIVATE, so the bin directory lies in the app's private data. A
        // directory named ffmpeg does not count as installed.
        File ffmpegFile = new File(context.getDir("bin", 0),
                "ffmpeg");

        if (ffmpegFile.exists() && ffmpegFile.isFile()) {
            return true;
        }

        return false;
    }

    public static boolean copyFile(File in, File out) {
        boolean copied = true;
        try {
            // The output stream truncates an existing target. Any failure, including a missing
            // source, returns false instead of throwing.
            FileChannel inChannel = new FileInputStream(in).getChannel();
            FileChannel outChannel = new FileOutputStream(out).getChannel();
            try {
                inChannel.transferTo(0, inChannel.size(), outChannel);

            } finally {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            copied = false;
        }

        return copied;

    }

    public static int countCpuCores() {

        int cores;

        try {
            // listFiles returns null when the directory can't be read, and the resulting
            // NullPointerException is caught, so the count falls back to 1.
            cores = new File("/sys/devices/system/cpu/").listFiles(new CpuCoreFilter()).length;
        } catch (Exception e) {
            cores = 1;
        }

        return cores;

    }

}
