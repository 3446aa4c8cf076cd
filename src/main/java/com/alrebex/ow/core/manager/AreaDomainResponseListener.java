/*
 * Parses the area-domain response. Only for status 1 with a non-empty data.domain does it save an
 * AreaDomain under id "rx_area_domain", expiring cacheTimeMinutes from now. Every other outcome
 * leaves the stored domain untouched, including failed requests, code errors and parse errors, so
 * AreaDomainManager keeps requesting while its copy is expired.
 */
package com.alrebex.ow.core.manager;

import android.text.TextUtils;

import com.alrebex.Const;
import com.alrebex.ow.core.bean.AreaDomain;
import com.alrebex.ow.core.cache.repository.AreaDomainRepository;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

import org.json.JSONObject;

// 处理区域域名请求的回调
public final class AreaDomainResponseListener extends RCustomResponseListener<String> {
    // 区域域名缓存的有效时长（分钟）
    private final long cacheTimeMinutes;

    public AreaDomainResponseListener(long cacheTimeMinutes) {
        super();
        this.cacheTimeMinutes = cacheTimeMinutes;
    }

    // 当HTTP请求成功时，此方法会被调用
    @Override
    public void onRequestSucceed(int code, Response<String> response) {
        // response 不为空时，执行以下代码
        if (response != null) {
            String body = response.get();
            try {
                String e;
                JSONObject obj;
                // 获取响应的JSON对象
                JSONObject rootObj = new JSONObject(body);
                // 获取响应的状态码，如果解析失败，默认为2
                int status = rootObj.optInt("status", 2);
                if (status != 1) {
                    // 如果状态码不为1，表示请求失败，不执行任何操作
                    return;
                }
                // 获取响应的数据对象
                obj = rootObj.optJSONObject("data");
                // 如果数据对象为空，不执行任何操作
                if (obj == null) {
                    return;
                }
                // 获取域名
                e = obj.optString("domain");
                // 如果域名为空，不执行任何操作
                if (TextUtils.isEmpty(e)) {
                    return;
                }

                // 创建一个新的AreaDomain对象
                AreaDomain areaDomain = new AreaDomain();
                // This id must equal AreaDomainManager's cacheKey, because getAreaDomain looks the
                // record up by that key.
                areaDomain.setId("rx_area_domain");
                areaDomain.setDomain(e);
                // 设置AreaDomain的更新时间为当前时间加上缓存时间（分钟）
                areaDomain.setUpdateTime(System.currentTimeMillis() + (60 * 1000 * cacheTimeMinutes));
                // 保存AreaDomain对象
                AreaDomainRepository.INSTANCE.saveAreaDomain(areaDomain);
            } catch (Exception ex) {
                // Parse or save errors are printed only when debug logging is on; otherwise they
                // vanish silently.
                if (Const.LOG_CONFIG.debug) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // 当请求失败时，此方法会被调用
    @Override
    public void onRequestFailed(int code, Response<String> response) {
    }

    // 当请求出错时，此方法会被调用
    @Override
    public void onCodeError(int code, Response<String> response) {
    }
}
