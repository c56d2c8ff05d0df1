/*
 * Keeps one progress notification for all active downloads and conversions in YTFDService's shared
 * static lists. It reposts itself every 5 seconds on the service handler until stopped is set or
 * both lists are empty.
 */
package com.app.main.downloader;

final class NotificationUpdater implements Runnable {
    /**
     * DownloadStartedTask sets this before posting a replacement, so only one updater keeps
     * reposting.
     */
    public boolean stopped;
    final YTFDService service;

    NotificationUpdater(YTFDService service) {
        this.service = service;
        this.stopped = false;
    }

    NotificationUpdater(YTFDService service, byte b) {
        this(service);
    }

    @Override
    public final void run() {
        if (!this.stopped && (YTFDService.activeDownloads.size() > 0 || YTFDService.activeConversions.size() > 0)) {
            int progress = 0;
            for (int i = 0; i < YTFDService.activeDownloads.size(); i++) {
                progress += YTFDService.activeDownloads.get(i).progress.getProgress();
            }
            for (int i2 = 0; i2 < YTFDService.activeConversions.size(); i2++) {
                progress += YTFDService.activeConversions.get(i2).progress.getProgress();
            }
            // The size check above keeps the divisor non-zero; for example, two items at 40 and 90
            // give 130 / 200 * 100 = 65.
            int averagePercent = (int) ((((float) progress) / ((float) ((YTFDService.activeDownloads.size() + YTFDService.activeConversions.size()) * 100))) * 100.0f);
            String titles = "";
            for (int i3 = 0; i3 < YTFDService.activeDownloads.size(); i3++) {
                titles = String.valueOf(titles) + (i3 == 0 ? "" : " ,") + YTFDService.activeDownloads.get(i3).progress.getVideo().getTitle();
            }
            for (int i4 = 0; i4 < YTFDService.activeConversions.size(); i4++) {
                // A separator comes before the first conversion only if download titles precede
                // it.
                titles = String.valueOf(titles) + ((i4 == 0 && titles.equals("")) ? "" : " ,") + YTFDService.activeConversions.get(i4).progress.getVideo().getTitle();
            }
            YTFDService.updateProgressNotification(this.service, titles, averagePercent, YTFDService.activeDownloads.size() + YTFDService.activeConversions.size());
            // Once this branch is skipped the chain ends, and only a newly posted updater resumes
            // it.
            this.service.handler.postDelayed(this, 5000);
        }
    }
}
