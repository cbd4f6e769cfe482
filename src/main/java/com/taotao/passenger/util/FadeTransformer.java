package com.taotao.passenger.util;

import com.taotao.passenger.utils.ScrollOffsetTransformer;

/**
 * The car pager's page transformer under the name the taxi panels use (same fade as ScrollOffsetTransformer).
 */
public class FadeTransformer extends ScrollOffsetTransformer {
}
