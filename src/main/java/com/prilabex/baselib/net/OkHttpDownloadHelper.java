/*
 * Builds a download client from DataService's OkHttp client and adds one network interceptor that
 * wraps each response body in a counting body. As the caller reads that body, each read adds to a
 * running total. When the content length is known and positive, each read then calls the listener
 * with the total, the length and whether the end was reached. The listener therefore runs on
 * whichever thread reads the body.
 */
package com.prilabex.baselib.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp client for file downloads that reports how much of the body has been read: every read
 * of the response body calls {@link ProgressListener#onProgress}(bytes read so far, content
 * length, done).
 */
public final class OkHttpDownloadHelper {

    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    /**
     * The class offers only the static getClient, so it is never instantiated.
     */
    private OkHttpDownloadHelper() {
    }

    public static OkHttpClient getClient(ProgressListener listener) {
        // newBuilder shares the base client's connection pool and settings; the extra interceptor
        // applies only to clients built here.
        return DataService.getOkHttpClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response original = chain.proceed(chain.request());
                    ResponseBody body = original.body();
                    // A response without a body is returned untouched, so no progress is reported
                    // for it.
                    if (body == null) {
                        return original;
                    }
                    return original.newBuilder().body(new ProgressResponseBody(body, listener)).build();
                })
                .build();
    }

    /** Passes the body through, counting what is read. */
    static final class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The counting source is built once and cached, so repeated source() calls keep one
            // running total instead of restarting at zero.
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                // Bytes read so far; it is never reset.
                long total;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A read of -1 marks the end and is not added, so for a 1000-byte body the
                    // last call reports total 1000 with done true.
                    boolean done = read == -1;
                    if (!done) {
                        total += read;
                    }
                    // An unknown length (-1) or an empty body gives no percentage to report.
                    long length = body.contentLength();
                    if (listener != null && length > 0) {
                        listener.onProgress(total, length, done);
                    }
                    return read;
                }
            };
        }
    }
}
