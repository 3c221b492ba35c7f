// Stand-in for Play Core's ReviewInfo: the token that allows one in-app review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
