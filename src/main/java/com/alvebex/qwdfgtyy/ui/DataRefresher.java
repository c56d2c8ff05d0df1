/*
 * Runnable that calls notifyDataSetChanged on the downloads fragment's adapter and then calls
 * showLoadingIfEmpty on the same fragment.
 */
package com.alvebex.qwdfgtyy.ui;

final class DataRefresher implements Runnable {

    final DownloadsFragment fragment;

    DataRefresher(final DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.adapter.notifyDataSetChanged();
        fragment.showLoadingIfEmpty();
    }

}
