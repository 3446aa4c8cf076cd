/*
 * Keeps an optional regional domain used to rewrite request URLs, cached at two levels: a static
 * in-memory AreaDomain and AreaDomainRepository under the id "rx_area_domain". refreshDomain
 * checks expiry and, when the domain is stale or absent, fires a request whose
 * AreaDomainResponseListener writes the new domain to the repository. getAreaDomain then picks it
 * up on its next read. Until a domain is stored, rewriteUrl returns URLs unchanged.
 */
package com.alrebex.ow.core.manager;

import com.alrebex.cache.database.entity.OWSetting;
import com.alrebex.http.RHttpHelper;
import com.alrebex.ow.api.TCESZZCaller;
import com.alrebex.ow.core.bean.AreaDomain;
import com.alrebex.ow.core.cache.repository.AreaDomainRepository;
import com.alrebex.ow.tools.OWParamsBuilder;

public final class AreaDomainManager {
    // 缓存键，用于标识存储的区域域名信息
    private static final String cacheKey = "rx_area_domain";
    // 存储区域域名信息的缓存对象，初始为null
    private static AreaDomain cachedDomain = null;
    public static final AreaDomainManager INSTANCE = new AreaDomainManager();

    private AreaDomainManager() {}

    public final String rewriteUrl(String originalUrl) {
        AreaDomain domain = getAreaDomain(); // 获取当前的区域域名信息
        return domain != null ? domain.fixDomain(originalUrl) : originalUrl; // 如果域名信息不为null，则修复URL，否则返回原始URL
    }

    public final void refreshDomain(String userId) {
        OWSetting owSetting = TCESZZCaller.Companion.getInstance().getOWSetting(); // 获取OWSetting对象
        // 获取区域域名缓存时间，如果OWSetting为null，则默认为12小时（720分钟）
        int areaDomainCacheTime = owSetting != null ? owSetting.getAreaDomainCacheTime() : 12 * 60;

        // 尝试获取当前的区域域名信息
        AreaDomain domain = getAreaDomain();
        if (domain != null) {
            // 如果当前时间在域名过期时间之后，则请求新的域名信息
            if (System.currentTimeMillis() > domain.getUpdateTime()) {
                INSTANCE.requestDomain(userId, areaDomainCacheTime);
            }
        } else {
            // 如果domain为null，则直接请求新的域名信息
            INSTANCE.requestDomain(userId, areaDomainCacheTime);
        }
    }

    /**
     * While cachedDomain is non-null and unexpired, the repository is not read. A domain saved later by
     * the response listener shows here once cachedDomain is null or expired.
     */
    public final AreaDomain getAreaDomain() {
        if (cachedDomain != null && System.currentTimeMillis() <= cachedDomain.getUpdateTime()) { // 如果区域域名缓存不为null且未过期，则直接返回
            return cachedDomain;
        }
        // The repository may return null, so the next call reads the repository again.
        cachedDomain = AreaDomainRepository.INSTANCE.getAreaDomainById(cacheKey); // 缓存为null或已过期时从仓库中读取区域域名信息
        return cachedDomain;
    }

    // 私有方法，请求新域名信息
    private void requestDomain(String userId, long cacheTimeMinutes) {
        RHttpHelper.getRequest(
            "https://owsdk.vendor.example/v2/get_area_domain", // 请求API接口地址
            OWParamsBuilder.INSTANCE.buildUserParams(userId), // 构建请求参数
            new AreaDomainResponseListener(cacheTimeMinutes) // 回调监听器，传入缓存时间（分钟）
        );
    }
}
