// Stand-in for the JPush SDK (cn.jpush.android): result of a tag/alias call.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
