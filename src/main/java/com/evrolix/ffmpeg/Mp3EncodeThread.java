/*
 * Worker thread that builds the audio extraction command and runs it, blocking until ffmpeg exits.
 */
package com.evrolix.ffmpeg;

import java.util.List;

final class Mp3EncodeThread extends Thread {

    final EncodingProcess encoder;

    Mp3EncodeThread(final EncodingProcess encoder) {
        this.encoder = encoder;
    }

    @Override
    public final void run() {
        List<String> commandList = encoder.buildMp3Command();
        encoder.executeCommand(commandList);
    }
}
