/*
 * Declares the callbacks through which BlogBiz reports the first page, later pages and single blog
 * changes, plus a no-op implementation that BlogBiz installs as its default listener.
 */
package com.obdario.blog.biz;

import com.obdario.dynamic.entity.BlogEntity;

import java.util.List;

public interface BlogContract {

    /**
     * Every method does nothing, so callers can hold this object instead of null.
     */
    public static class EmptyBlogCallback implements BlogCallback {
        @Override // com.obdario.blog.biz.BlogContract.BlogCallback
        public void onNextPageLoaded(List<BlogEntity> list, boolean hasMorePages, String showMore) {
        }

        @Override // com.obdario.blog.biz.BlogContract.BlogCallback
        public void onFirstPageLoaded(List<BlogEntity> list, String blogSwitch, boolean fromCache, boolean hasMorePages, String showMore) {
        }

        @Override // com.obdario.blog.biz.BlogContract.BlogCallback
        public void onBlogChanged(BlogEntity blogEntity) {
        }
    }

    public interface BlogCallback {
        void onBlogChanged(BlogEntity blogEntity);

        /**
         * BlogBiz passes false for fromCache in its one call.
         */
        void onFirstPageLoaded(List<BlogEntity> list, String blogSwitch, boolean fromCache, boolean hasMorePages, String showMore);

        void onNextPageLoaded(List<BlogEntity> list, boolean hasMorePages, String showMore);
    }
}
