// Stand-in for the GDT (Tencent ads) VideoOption: how an ad's video plays (nothing to set here).
package com.qq.e.ads.cfg;

public class VideoOption {
    VideoOption() {
    }

    public static class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
