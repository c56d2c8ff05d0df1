/*
 * Runs a private ffmpeg binary as a child process that either extracts the audio track of a file
 * or muxes separate audio and video files into one. A start method stores the job and listener,
 * then starts a worker thread. That thread builds the argument list from the job and calls
 * executeCommand, which makes the binary executable and runs it. Two gobbler threads pass the
 * process output to the listener line by line, and the exit code or any failure reaches the
 * listener when the process ends. stop() may be called from another thread, and its flag makes the
 * stream errors caused by the kill be ignored.
 */
package com.evrolix.ffmpeg;

import com.media.download.model.EncodingBitrateMp3;
import com.media.download.model.FFMPEGError;
import com.media.download.model.FFMPEGErrorType;
import com.media.download.model.Mp3Update;
import com.media.download.model.MuxUpdate;
import com.media.download.model.ProgressUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class EncodingProcess {
    /**
     * Set by the subclass constructor. binDir holds the ffmpeg binary and is the working
     * directory, and libDir is exported as LD_LIBRARY_PATH.
     */
    protected File binDir,libDir;
    /**
     * The job being run; it is read by the worker thread and passed back to the listener in
     * onProcessFinished.
     */
    public ProgressUpdate currentUpdate;
    EncodingListener listener;
    /**
     * Set by stop() and never cleared, so a stopped instance keeps ignoring stream errors.
     */
    private boolean stopped = false;
    private Process process;

    /**
     * Blocks the worker thread until ffmpeg exits and returns its exit code. If starting or
     * waiting throws, it returns 1 and calls onError instead of onProcessFinished.
     */
    private int runProcess(final List<String> commandList) {
        StringBuilder commandString = new StringBuilder();
        for (String command : commandList) {
            commandString.append(command).append(' ');
        }

        ProcessBuilder procBuilder = new ProcessBuilder();
        // Lets the dynamic loader find shared libraries placed in libDir.
        procBuilder.environment().put("LD_LIBRARY_PATH", libDir.getAbsolutePath());
        procBuilder.directory(binDir); // this is where our binary is
        procBuilder.command(commandList);
        process = null;
        int result = 1;
        try {
            process = procBuilder.start();
            // any error message?

            StreamGobbler errorGobbler = new StreamGobbler(this,process.getErrorStream(), "ERROR");

            // any output?
            StreamGobbler outputGobbler = new StreamGobbler(this,process.getInputStream(), "OUTPUT");

            // kick them off
            errorGobbler.start();
            outputGobbler.start();
            // Both pipes are drained by the gobblers while waitFor blocks, so ffmpeg cannot stall
            // on a full buffer. The gobblers are not joined, so they may still deliver final lines
            // after onProcessFinished runs.
            result = process.waitFor();
            listener.onProcessFinished(result,currentUpdate);
        } catch (Exception e) {
            e.printStackTrace();
            String message = "could not execute process. Exception Message : "+e.toString();
            FFMPEGError error = new FFMPEGError(FFMPEGErrorType.internal_error_process_exceution,message);
            listener.onError(error);
        } finally {
            Process running = process; // stop() on another thread may clear the field
            if (running != null)
                running.destroy(); // just in case, if destroyed already this should be a no-op

        }

        return result;
    }

    /**
     * Sets mode 755 on the binary so it can be executed, and waits for chmod to end. A chmod
     * failure is reported, but the run is still attempted.
     */
    void executeCommand(List<String> commandList) {
        String ffmpegPathChmod = binDir.getAbsolutePath()+ File.separator+"ffmpeg";

        try {
            Process chmod = Runtime.getRuntime().exec("chmod 755 "+ffmpegPathChmod);
            chmod.waitFor();
            chmod.destroy(); // closes its streams
        } catch (Exception e) {
            e.printStackTrace();
            FFMPEGError error = new FFMPEGError(FFMPEGErrorType.internal_error_performing_chmod,"could nout perform chmod on ffmpeg.");
            listener.onError(error);
        }

        runProcess(commandList);
    }

    /**
     * Builds the audio extraction command from the Mp3Update. A null bitrate yields -acodec copy,
     * which keeps the audio stream unchanged. An encoding string of CBR yields -acodec libmp3lame
     * -ab <bitrate>, and any other encoding string uses -aq <bitrate>.
     */
    List<String> buildMp3Command() {
        List<String> commandList = new ArrayList<String>();
        Mp3Update update = currentUpdate.getMp3Update();
        String audioInputFileName = update.getSourceDirectory()+ File.separator+update.getSourceFileName();
        String audioOutputFileName = update.getOutputDirectory() + File.separator+ update.getOutputFileName();
        boolean encodingSetToNull = update.getEncodingBitrate() == null;

        String ffmpegPath = binDir.getAbsolutePath()+File.separator+"ffmpeg";

        // ffmpeg -y -i video.mp4 -vn -acodec copy audio.aac

        commandList.add(ffmpegPath);
        commandList.add("-y");
        commandList.add("-i");
        commandList.add(audioInputFileName);
        // Drops the video stream so that only audio reaches the output.
        commandList.add("-vn");
        commandList.add("-acodec");
        if(!encodingSetToNull){
            EncodingBitrateMp3 mp3EncodingBitrate = update.getEncodingBitrate();
            commandList.add("libmp3lame");
            String encoding = mp3EncodingBitrate.getEncoding();
            if(encoding.equals("CBR")){
                commandList.add("-ab");
            } else {
                commandList.add("-aq");
            }
            commandList.add(mp3EncodingBitrate.getBitrate());
        } else {
            commandList.add("copy");
        }
        commandList.add(audioOutputFileName);
        return commandList;
    }

    /**
     * Usually called from the service while the worker blocks in waitFor. Destroying the process
     * makes waitFor return and closes its pipes. The flag is set first so that the read errors
     * this causes are ignored by onStreamError.
     */
    public final void stop() {
        stopped = true;
        if(process != null) {
            process.destroy();
            process = null;
        }
    }

    /**
     * Stores the job and the listener before the worker starts, because the thread reads both. A
     * missing binary is reported on the caller's thread and nothing is started.
     */
    public final void startMp3Encoding(ProgressUpdate state, EncodingListener listener ) {
        currentUpdate = state;
        this.listener = listener;
        if(binaryExists()) {
            Mp3EncodeThread mp3EncodeThread = new Mp3EncodeThread(this);
            mp3EncodeThread.start();
        } else
            reportMissingBinary();
    }

    /**
     * Called by a gobbler whose read failed. After a stop, the failure is expected and is dropped.
     */
    public final void onStreamError(Exception e) {
        if (stopped)
            return; // the stop closed the streams
        String message = "stream gobbler exception. Exception Message : "+e.toString();
        FFMPEGError error = new FFMPEGError(FFMPEGErrorType.internal_error_in_stream_gobbler,message);
        listener.onError(error);
    }

    public final void startMuxEncoding(ProgressUpdate state, EncodingListener listener) {
        currentUpdate = state;
        this.listener = listener;
        if(binaryExists()) {
            MuxEncodeThread muxEncodeThread = new MuxEncodeThread(this);
            muxEncodeThread.start();
        } else
            reportMissingBinary();
    }

    public final boolean isStopped(){
        return stopped;
    }

    /**
     * Builds a stream-copy mux in which input 0 is the audio file and input 1 is the video. Both
     * codecs are copied without re-encoding into the output path.
     */
    protected final List<String> buildMuxCommand() {
        List<String> commandList = new ArrayList<String>();

        MuxUpdate update = currentUpdate.getMuxUpdate();
        String videoPath = update.getVideoDirectory()+ File.separator+update.getVideoFileName();
        String audioPath = update.getAudioDirectory()+ File.separator+update.getAudioFileName();
        String outputVideoFileName = update.getOutputDirectory() + File.separator+ update.getOutputFileName();
        String ffmpegPath = binDir.getAbsolutePath()+File.separator+"ffmpeg";

        commandList.add(ffmpegPath);
        commandList.add("-y"); // = replace video without permission
        commandList.add("-i"); // = input file(s)
        commandList.add(audioPath);
        commandList.add("-i");
        commandList.add(videoPath);
        commandList.add("-acodec");
        commandList.add("copy");
        commandList.add("-vcodec");
        commandList.add("copy");
        commandList.add(outputVideoFileName);
        return commandList;
    }

    /**
     * Checks only that the file exists; executeCommand sets the executable mode later.
     */
    private boolean binaryExists(){
        File ffmpegFile = new File(binDir.getAbsolutePath()+ File.separator+"ffmpeg");
        if(!ffmpegFile.exists())
            return false;
        else
            return true;
    }

    private void reportMissingBinary() {
        String message = "sorry no ffmpeg was found in "+binDir.getAbsolutePath();
        FFMPEGError error = new FFMPEGError(FFMPEGErrorType.ffmpeg_not_found,message);
        listener.onError(error);
    }
}
