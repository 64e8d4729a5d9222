/*
 * A page fragment that inflates fragment_main_pic_tab and loads the image URL from its "image"
 * argument into the avatar view through RensaVioImageLoader.
 */
package com.obdario.nearby.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;

public class MainPicTabVpFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_pic_tab, container, false);
        ImageView userAvatarIv = view.findViewById(R.id.userAvatarIv);
        // getArguments returns null when the fragment was created without a Bundle, which makes
        // this line throw. An absent "image" key yields a null URL.
        String url = getArguments().getString("image");
        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) url, userAvatarIv, 0);
        return view;
    }
}
