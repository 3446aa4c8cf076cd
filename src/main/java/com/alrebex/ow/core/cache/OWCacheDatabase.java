/*
 * Declares the ow_core.db Freeza database at schema version 7 with four entity tables, and exposes
 * it as one shared instance with DAO factories. The instance is built in DatabaseHolder's static
 * initializer from RContext's global context, and this class's static block copies it. So the
 * database opens on first use of either class, and the context must be available by then.
 * getDatabase and Companion.getInstance return that same instance, while each DAO method makes a
 * new DAO on every call.
 */
package com.alrebex.ow.core.cache;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.alrebex.RContext;
import com.alrebex.ow.core.bean.AreaDomain;
import com.alrebex.ow.core.bean.FilterUsageStats;
import com.alrebex.ow.core.bean.UnActionTask;
import com.alrebex.ow.core.bean.UsageBean;
import com.alrebex.ow.core.cache.dao.AreaDomainDao;
import com.alrebex.ow.core.cache.dao.DiscoveryFilterUsageStatsDao;
import com.alrebex.ow.core.cache.dao.UnActionTaskDao;
import com.alrebex.ow.core.cache.dao.UsageDao;
import com.alrebex.rcommonlib.freeza.Freeza;
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper;
import com.alrebex.rcommonlib.freeza.annotation.Database;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Database(entities = {UnActionTask.class, UsageBean.class, AreaDomain.class, FilterUsageStats.class}, name = "ow_core.db", version = 7)
public final class OWCacheDatabase extends FreezaDatabaseHelper {

    public static final Companion Companion = new Companion(null);

    private static final OWCacheDatabase instance;

    static {
        // If the build in DatabaseHolder throws, it surfaces here as an initialization error, and
        // later uses of either class fail.
        instance = DatabaseHolder.database;
    }

    public static final OWCacheDatabase getDatabase() {
        return OWCacheDatabase.instance;
    }

    // 获取AreaDomain的Dao
    public final AreaDomainDao areaDomainDao() {
        // A new DAO on each call, all bound to this one database.
        return new AreaDomainDao(this);
    }

    public final DiscoveryFilterUsageStatsDao discoveryFilterUsageStatsDao() {
        return new DiscoveryFilterUsageStatsDao(this);
    }

    public final UnActionTaskDao unActionTaskDao() {
        return new UnActionTaskDao(this);
    }

    public final UsageDao usageDao() {
        return new UsageDao(this);
    }

    public static final class DatabaseHolder {

        public static final DatabaseHolder INSTANCE = new DatabaseHolder();
        // 单例模式，这里定义了单例，如果在需要使用数据库，只需要拿到这个数据库对象就行
        public static final OWCacheDatabase database;

        static {
            // 获取全局 context
            Context context = RContext.getInstance().getContext();
            // A null context fails here during class initialization, before Freeza is reached.
            Intrinsics.checkNotNullExpressionValue(context, "getInstance().context");
            // 创建 Freeza 数据库
            // 传入运行环境参数和数据库类
            database = new Freeza.DatabaseBuilder(context).build(OWCacheDatabase.class);
        }

        private DatabaseHolder() {
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final OWCacheDatabase getInstance() {
            return OWCacheDatabase.getDatabase();
        }
    }
}
