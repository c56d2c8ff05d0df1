/*
 * Worker thread that builds the audio and video mux command and runs ffmpeg with it, so the
 * starting thread never waits for the process.
 */
package com.evrolix.ffmpeg;

import java.util.List;

final class MuxEncodeThread extends Thread {

    final EncodingProcess encoder;

    MuxEncodeThread(EncodingProcess encoder){
        this.encoder = encoder;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        List<String> commandList = encoder.buildMuxCommand();
        encoder.executeCommand(commandList);

    }
}
