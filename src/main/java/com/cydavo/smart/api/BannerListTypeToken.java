/*
 * Captures the generic type ListBaseJson<BannerRespon> so Gson can deserialize banner list
 * replies.
 */
package com.cydavo.smart.api;

import com.cydavo.smart.entities.responses.BannerRespon;
import com.cydavo.smart.entities.responses.ListBaseJson;

final class BannerListTypeToken extends com.google.gson.reflect.TypeToken<ListBaseJson<BannerRespon>> {

}
