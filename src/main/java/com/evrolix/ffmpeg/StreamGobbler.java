/*
 * A thread that reads one ffmpeg stream line by line until the stream ends, passing each line to
 * the owner's listener. A read or callback failure goes to owner.onStreamError, which ignores it
 * after a stop.
 */
package com.evrolix.ffmpeg;

import com.alvebex.qwdfgtyy.config.DebugLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

final class StreamGobbler extends Thread {
    final EncodingProcess owner;
    InputStream is;
    String type;

    StreamGobbler(EncodingProcess owner,final InputStream is, final String type) {
        this.owner = owner;
        this.is = is;
        this.type = type;
    }

    @Override
    public final void run() {
        try {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                DebugLog.log();
                owner.listener.onOutputLine(line);
            }
        } catch (Exception e){
            owner.onStreamError(e);
        }
    }
}
