/*
 * Picks the view-type index for each item of a multitype list: rules whose type is "image" map to
 * index 1, and all others map to 0.
 */
package com.obdario.view.activity;

import androidx.annotation.NonNull;

import com.rensavio.obdario.history.api.data.DivorceCertificateBean;

import me.drakeet.multitype.Linker;

class IntradutionCertificateViewTypeIndex implements Linker {
   IntradutionCertificateViewTypeIndex(IntradutionCertificateActivity activity) {
   }

   @Override
   public int index(int position, @NonNull Object item) {
      // Every item is cast to RuleType, so the list must hold only that type; putting the constant
      // first makes a null type count as non-image.
      boolean isImage = "image".equals(((DivorceCertificateBean.RuleType)item).getType());
      int viewType;
      if (isImage) {
         viewType = 1;
      } else {
         viewType = 0;
      }

      return viewType;
   }
}
