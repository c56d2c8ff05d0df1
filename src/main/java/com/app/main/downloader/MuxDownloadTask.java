/*
 * Downloads a video stream and then an audio stream into files named by a ProgressUpdate, resuming
 * partial files with HTTP Range requests, and reports start, progress, completion, stop and errors
 * to a DownloadListener. download() runs on a worker thread such as MuxDownloadThread. It reads
 * totals with HEAD requests, seeds the downloaded sizes from files already on disk and checks free
 * space. It then fetches the video and, if not cancelled, gets a new audio link through
 * WebDownloader and fetches the audio. While a stream is being copied, a ProgressPoster on the
 * main-looper handler pushes progress every two seconds, and cancel() from another thread reaches
 * the copy loops through the volatile cancelled flag.
 */
package com.app.main.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.main.WebDownloader;
import com.alvebex.qwdfgtyy.config.DebugLog;
import com.alvebex.qwdfgtyy.config.Defaults;
import com.alvebex.qwdfgtyy.config.PortalListener;
import com.media.download.model.DownloadError;
import com.media.download.model.DownloadErrorType;
import com.media.download.model.ProgressStatus;
import com.media.download.model.ProgressUpdate;
import com.evrolix.youtube.VideoResult;
import com.evrolix.youtube.download.DownloadPair;
import com.evrolix.youtube.download.ErrorInfo;
import com.evrolix.youtube.download.YTFileDownloadable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public final class MuxDownloadTask implements PortalListener, com.evrolix.youtube.download.DownloadListener
{
	public ProgressUpdate progress;
	public Context context;
	public ProgressPoster progressTicker=null;
	DownloadListener listener;
	/**
	 * Bound to the main looper, so ProgressPoster ticks run on the UI thread and not on the
	 * download thread.
	 */
	Handler handler= new Handler(Looper.getMainLooper());
	public MuxDownloadTask(Context context,ProgressUpdate progress,DownloadListener listener)
	{
		this.listener=listener;
		this.context=context;
		this.progress=progress;
		// StopReceiver finds a running job by comparing this start timestamp.
		progress.setTimestamp(System.currentTimeMillis());
		cancelled=false;
		stopService=false;
	}
	/**
	 * For "VO" or "AO", returns true only when that stream's total is over 30 bytes and the
	 * downloaded count equals it, so a total of 0 from a failed HEAD never counts as done. "VV"
	 * checks for the muxed output file, and any other type gives false.
	 */
	private boolean isDownloaded(String fileType)
	{
		if(fileType.equals("VO"))
		{
			if(this.progress.getVideo().getTotalSize()<=30)
			{
				return false;
			}
		if(this.progress.getVideo().getTotalSize()==this.progress.getVideo().getDownloadedSize())
			return true;
		else
			return false;
		}
		else if(fileType.equals("AO"))
		{
			if(this.progress.getAudio().getTotalSize()<=30)
			{
				return false;
			}
			if(this.progress.getAudio().getTotalSize()==this.progress.getAudio().getDownloadedSize())
				return true;
			else
				return false;
		}
		else if(fileType.equals("VV"))
		{
			// The two replaces give the _muxed name whether or not the name already had it:
			// "a.mp4" becomes "a_muxed.mp4", and "a_muxed.mp4" goes to "a.mp4" and back to
			// "a_muxed.mp4".
			File fi=new File(this.progress.getVideo().getDirectory(),this.progress.getVideo().getFileName().replace("_muxed.mp4", ".mp4").replace(".mp4", "_muxed.mp4"));
			if(fi.exists())
			{
				return true;
			}
			else return false;
		}
		return false;
	}

	/**
	 * Sends a HEAD request and parses Content-Length. It returns 0 when the header is absent, when
	 * cancelled at any step or when anything throws, so 0 means unknown.
	 */
	private long getContentLength(String url)
	{
		HttpURLConnection conn = null;
		long contentLength=0;
		try{
			if(!cancelled)
			{	 URL url1 = new URL(url);
				if(!cancelled)
				{
					conn = (HttpURLConnection)
							url1.openConnection();
					if(!cancelled)
					{
					conn.setRequestMethod("HEAD");
					if(!cancelled)
					{
					// Reading a header connects and sends the HEAD request.
					String CL=conn.getHeaderField("Content-Length");
					if(!cancelled)
					{
						if(CL!=null)
						{
							contentLength=Long.parseLong(CL);
						}
					}
					}
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(conn!=null)
			{
			conn.disconnect();
			conn=null;
			}
		}
		return contentLength;
	}
	public final void download()
	{
		boolean stopPlease=false;
		this.progress.getVideo().setTotalSize(getContentLength(progress.getJobDetail().getVideoUrl()));
		this.progress.getAudio().setTotalSize(getContentLength(progress.getJobDetail().getAudioUrl()));
		
		// Partial files already on disk set the resume offsets before any transfer starts.
		File vdi = new File(this.progress.getVideo().getDirectory(),
				this.progress.getVideo().getFileName());
		if(vdi.exists()&&vdi.isFile())
		{
			this.progress.getVideo().setDownloadedSize(vdi.length());
			
		}
		File adi = new File(this.progress.getAudio().getDirectory(),
				this.progress.getAudio().getFileName());
		if(adi.exists()&&adi.isFile())
		{
			this.progress.getAudio().setDownloadedSize(adi.length());
			
		}
		this.progress.updateProgressFromVideos();
		
		long availableSpace=Defaults.getFreeSpace(Defaults.getStorageRoot(vdi));
		// Only the missing bytes are required. Example: a 100 MB video with 40 MB on disk plus a
		// 10 MB audio with none needs 70 MB. Unknown totals of 0 can make this negative, and a
		// negative value always passes.
		long requiredSpace=this.progress.getVideo().getTotalSize()+ this.progress.getAudio().getTotalSize()-
				(this.progress.getVideo().getDownloadedSize()+
						this.progress.getAudio().getDownloadedSize());
		if(requiredSpace>availableSpace)
		{
			// The message carries the two byte counts as "available,required".
			DownloadError err=new DownloadError(DownloadErrorType.InsufficientStorage, availableSpace+","+requiredSpace);
			this.progress.setStatus(ProgressStatus.INTERRUPTED);
			listener.onError(err, this.progress);
			stopPlease=true;
		}
		if(!stopPlease)
		{
		// If the muxed file already exists, nothing is downloaded and the job is reported
		// complete.
		if(isDownloaded("VV"))
		{
			reportComplete();
		}
		else
		{
		BufferedInputStream in_videown=null;
		FileOutputStream out_videown=null;
		BufferedInputStream in_audiown=null;
		FileOutputStream out_audiown=null;
		File outputFile;
		try{
			// A complete video is skipped, and the code goes straight on to the audio.
			if(!isDownloaded("VO"))
			{
			URL url = new URL(progress.getJobDetail().getVideoUrl());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
		    connection.setRequestProperty("User-Agent","Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0");
			// The identity encoding keeps the body uncompressed, so byte counts match
			// Content-Length and the Range offset.
			connection.setRequestProperty("Accept-Encoding","identity");
			File videoFolder=new File(this.progress.getVideo().getDirectory());
			videoFolder.mkdirs();
			outputFile = new File(this.progress.getVideo().getDirectory(), this.progress
					.getVideo().getFileName());

				// resume a partial download
				if(this.progress.getVideo().getDownloadedSize()>0)
				{
					connection.setRequestProperty("Range", "bytes=" +this.progress.getVideo().getDownloadedSize()+ "-");
				}
				connection.connect();
				// A server that ignores the Range answers 200 with the whole file, which then
				// replaces the partial one.
				if(connection.getResponseCode()==HttpURLConnection.HTTP_OK)
				{
					this.progress.getVideo().setDownloadedSize(0);
				}
				in_videown = new BufferedInputStream(connection.getInputStream(), 8192);
				this.progress.updateProgressFromVideos();
				listener.onStart(this.progress);
				long i=this.progress.getVideo().getDownloadedSize();
				// Appends only when resuming. After a 200 reset, i is 0 and the file is
				// overwritten.
				out_videown = new FileOutputStream(outputFile,i>0);
				byte data[] = new byte[8192];
				Integer readBytes=1;
				// Stops any ticker from an earlier phase so that only one keeps posting progress.
				if(progressTicker!=null)
				{
					progressTicker.stopped=true;
				}
				
				progress.setStatus(ProgressStatus.ONGOING);
				this.progressTicker=new ProgressPoster(this);
				handler.post(this.progressTicker);
				while(readBytes > 0)
				{
					// Cancellation is checked between reads. Only a cancel with stopService set is
					// reported; otherwise the loop just ends.
					if(cancelled)
					{
						DebugLog.log();
						if(stopService)
						{
							reportStopped();
						}
						break;
					}
					else
					{
						// read returns -1 at the end of the stream, which ends the loop.
						readBytes = in_videown.read(data, 0, 8192);
						if(readBytes < 1)
						{
							break;
						}
						out_videown.write(data, 0, readBytes);
						i+=readBytes;
						this.progress.getVideo().setDownloadedSize(i);
						this.progress.updateProgressFromVideos();
					}
				}
				if(progressTicker!=null)progressTicker.stopped=true;
			}
			// A cancel during the video phase skips the whole audio phase.
			if(!cancelled)
			{
			if(isDownloaded("AO"))
			{
				reportComplete();
			}
			else
			{
			    // Gets a new audio URL, with this task as both listeners, so a failure there
			    // arrives at onError. If no file is chosen, no audio download runs and nothing
			    // more is reported here.
			    WebDownloader ts=new WebDownloader(new VideoResult(progress.getVideoId(),progress.getVideo().getTitle()),this,
			    		this,
			    		context,false,false,false);
		    	ts.generateLinks(true);	
		    	if(ts.chosenFile!=null)
		    	{
		    		// The new link replaces the stored one, so the GET below uses it.
		    		this.progress.getJobDetail().setAudioLink(ts.chosenFile.getUrl());
			URL surl = new URL(progress.getJobDetail().getAudioUrl());
			HttpURLConnection sconnection = (HttpURLConnection) surl.
					openConnection();
			
			sconnection.setRequestMethod("GET");
			sconnection.setRequestProperty("User-Agent","Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0");
			sconnection.setRequestProperty("Accept-Encoding", "identity");
			File audioFolder=new File(this.progress.getAudio().getDirectory());
			audioFolder.mkdirs();
			outputFile = new File(this.progress.getAudio().getDirectory(), this.progress
					.getAudio().getFileName());
			// resume a partial download
			if(this.progress.getAudio().getDownloadedSize()>0)
			{
				sconnection.setRequestProperty("Range", "bytes=" +this.progress.getAudio().getDownloadedSize()+ "-");
			}
			sconnection.connect();
			// The same Range handling as for the video: a 200 restarts the audio from byte 0.
			if(sconnection.getResponseCode()==HttpURLConnection.HTTP_OK)
			{
				this.progress.getAudio().setDownloadedSize(0);
			}
			in_audiown = new BufferedInputStream(sconnection.getInputStream(), 8192);
			this.progress.updateProgressFromVideos();
			
			long i=this.progress.getAudio().getDownloadedSize();
			out_audiown = new FileOutputStream(outputFile, i>0);
			byte data[] = new byte[8192];
			Integer readBytes=1;
			if(progressTicker!=null)
			{
				progressTicker.stopped=true;
			}
			progress.setStatus(ProgressStatus.ONGOING);
			this.progressTicker=new ProgressPoster(this);
			handler.post(this.progressTicker);
			while(readBytes > 0)
			{
				if(cancelled)
				{
					DebugLog.log();
					if(stopService)
					{
						reportStopped();
					}
					break;
				}
				else
				{
					readBytes = in_audiown.read(data, 0, 8192);
					if(readBytes < 1)
					{
						break;
					}
					out_audiown.write(data, 0, readBytes);
					i+=readBytes;
					this.progress.getAudio().setDownloadedSize(i);
					this.progress.updateProgressFromVideos();
				}
			}
			if(progressTicker!=null)progressTicker.stopped=true;
			
				// Counts as complete when within 10 bytes of the total and the total is over 200
				// bytes, or when a stream of unknown length (total 0) was read to its end.
				if(Math.abs(this.progress.getAudio().getDownloadedSize()-this.progress.getAudio().getTotalSize())<10)
				{
				  if(this.progress.getAudio().getTotalSize()>200)
					{
						reportComplete();
					}
				}
				else if(this.progress.getAudio().getTotalSize()==0 && readBytes<1)
				{
					reportComplete();
				}
		    	}
			}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// After an exception the job still counts as complete when both streams are within 10
			// bytes of totals over 200 bytes, for example 5,000,000 of 5,000,004; otherwise it is
			// reported as an IO error.
			if(Math.abs(this.progress.getVideo().getDownloadedSize()- this.progress.getVideo().getTotalSize())
					<10 && this.progress.getVideo().getTotalSize()>200&&Math.abs(this.progress.getAudio().getDownloadedSize()-
							this.progress.getAudio().getTotalSize())<10 && this.progress.getAudio().getTotalSize()>200)
			{
				reportComplete();
			}
			else
			{
				reportIoError();
			}
			if(progressTicker!=null)progressTicker.stopped=true;
		} 
		finally{
			try
			{
				if(out_videown != null)
				{
					out_videown.close();
				}
				if(in_videown!=null)
				{
					in_videown.close();
				}
				if(out_audiown != null)
				{
					out_audiown.close();
				}
				if(in_audiown!=null)
				{
					in_audiown.close();
				}
			}catch(Exception e)
			{
				// a failed close ends the cleanup
			}
		}
		// Makes sure no ticker keeps posting after download returns, whatever path it took.
		if(progressTicker!=null)progressTicker.stopped=true;
		}
		}
	
	}
	/**
	 * Marks the job interrupted and reports an IOError with the message "nothing".
	 */
	private void reportIoError()
	{
		this.progress.setStatus(ProgressStatus.INTERRUPTED);
		listener.onError(new DownloadError(
				DownloadErrorType.IOError, "nothing"), this.progress);
	}
	private void reportComplete()
	{
		this.progress.setStatus(ProgressStatus.COMPLETE);
		listener.onProgress(this.progress);
	}
	/**
	 * Reached only for cancels with stopService set. The stopped error type separates a requested
	 * stop from an IOError.
	 */
	private void reportStopped()
	{
		DebugLog.enable();
		this.progress.setStatus(ProgressStatus.INTERRUPTED);
		listener.onError(new DownloadError(
				DownloadErrorType.stopped, "nothing"), this.progress);
	}
	/**
	 * Receives errors from the WebDownloader that this task is passed to and reports them as an IO
	 * error.
	 */
	@Override
	public final void onError(ErrorInfo ei)
	{
		this.reportIoError();
	}

/**
 * Volatile because cancel() writes it from another thread while the copy loops poll it.
 */
private volatile boolean cancelled;
private boolean stopService;

/**
 * Empty, because the audio link is read from chosenFile after generateLinks returns.
 */
@Override
public final void onResult(boolean b, String videoFile) {
}

@Override
public final void onFinished(ArrayList al, DownloadPair[] dp, YTFileDownloadable ytfd) {
}

/**
 * Writes stopService before the volatile cancelled, so a loop that sees cancelled also sees the
 * matching stopService. Also halts the progress ticker at once.
 */
public final void cancel(boolean stopService)
{
	this.stopService=stopService;
	cancelled=true;
	if(progressTicker!=null)progressTicker.stopped=true;
}



}
