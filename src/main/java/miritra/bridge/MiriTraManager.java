/*
 * Holds the shared game portal state: config fields, the fetched game list with its JSON, and game
 * ids that the handlers remove once a link finishes or fails. All of it is reached through a
 * lazily created single instance.
 */
package miritra.bridge;

import android.app.Application;

import com.zalvaza.miritra.model.ZSGameInfo;

import java.util.ArrayList;

public class MiriTraManager {

    public static MiriTraManager instance;
    public Application application;
    public String appId;
    public String appKey;
    public String channel;
    public String userId;

    public boolean ready = false;
    public long lastFetchTime = 0;

    public ArrayList<Integer> gameIds = new ArrayList<>();

    public ArrayList<ZSGameInfo> gameList = new ArrayList<>();
    public String gameListJson;

    public static MiriTraManager getInstance(){
        if(instance==null){
            instance = new MiriTraManager();
        }
        return instance;
    }

    /**
     * Only the first matching entry is removed, so a duplicate id stays, and an absent id changes
     * nothing.
     */
    public static void removeGameId(MiriTraManager portal, int gameId) {
        for (int i = 0; i < portal.gameIds.size(); i++) {
            if (portal.gameIds.get(i).intValue() == gameId) {
                portal.gameIds.remove(i);
                break;
            }
        }
    }
}
