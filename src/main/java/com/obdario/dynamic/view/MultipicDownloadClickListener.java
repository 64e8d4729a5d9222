/*
 * On click, downloads the network image of the album entry at the viewer's current page. A null
 * entry at that page does nothing.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.obdario.model.entity.DragUserAlbumInfo;

class MultipicDownloadClickListener implements View.OnClickListener {

   final Multipic_LookBigImage image;

   MultipicDownloadClickListener(Multipic_LookBigImage image) {
      this.image = image;
   }

   @Override
   public void onClick(View view) {
      // currentPage must be a valid index into the album list, or get throws
      // IndexOutOfBoundsException.
      DragUserAlbumInfo albumInfo = this.image.userPhotos.getAlbumInfos().get(this.image.currentPage);
      if(albumInfo != null) {
         Multipic_LookBigImage.downloadImage(this.image, albumInfo.m_imageNetWorkUrl);
      }

   }
}
