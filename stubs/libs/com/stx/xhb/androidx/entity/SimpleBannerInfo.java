// Stand-in for XBanner's SimpleBannerInfo (not served): the base of a banner page's model.
// XBanner hands each model back, unchanged, to the image loader and the click listener.
package com.stx.xhb.androidx.entity;

public class SimpleBannerInfo {
}
