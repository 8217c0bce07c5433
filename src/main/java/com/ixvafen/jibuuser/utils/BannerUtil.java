package com.ixvafen.jibuuser.utils;

import com.ixvafen.jibuuser.banner.BaseBannerAdapter;
import com.ixvafen.jibuuser.banner.NumberIndicator;
import com.youth.banner.Banner;

import java.util.List;

public class BannerUtil {

    /**
     * Shows the images (server paths or URLs) in the banner with a page-number indicator. Calling
     * it again replaces the images.
     */
    public static void initImg(Banner banner, List<String> imgs) {
        banner.setAdapter(new BaseBannerAdapter(imgs, banner.getContext()))
                .setIndicator(new NumberIndicator(banner.getContext()));
    }
}
