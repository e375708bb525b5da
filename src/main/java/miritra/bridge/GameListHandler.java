/*
 * Parses a game list reply into ZSGameInfo objects in the portal's gameList. It keeps the raw
 * array in gameListJson and forwards it to evalCallback.onMiriTraData with code 0. Empty replies
 * and parse failures go to callback.onData as a text message instead.
 */
package miritra.bridge;

import app.base.log.Logger;
import app.network.request.ResultCallback;
import app.adcache.SdkManager;
import miritra.api.GamePortalCallback;

import com.zalvaza.miritra.model.ZSGameInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameListHandler implements ResultCallback {

    public final MiriTraManager portal;
    public final GamePortalCallback callback;

    public GameListHandler(MiriTraManager portal, GamePortalCallback callback){
        this.portal = portal;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject resp) {
        // The list is cleared before the data check, so a reply without data leaves it empty
        // rather than keeping old entries.
        portal.gameList.clear();
        if(!resp.has("data")){
            callback.onData("服务器没有数据");
            return;
        }
        try {
            portal.gameList.clear();
            JSONArray array = resp.getJSONArray("data");
            for(int i = 0;i < array.length();i++){
                JSONObject info = array.getJSONObject(i);
                ZSGameInfo gameInfo = new ZSGameInfo();
                // Each key is optional, and a missing key leaves that field unset. A key with the
                // wrong type throws and stops the whole parse.
                if(info.has("link_id")){
                    gameInfo.setId(info.getInt("link_id"));
                }
                if(info.has("link_name")){
                    gameInfo.setName(info.getString("link_name"));
                }
                if(info.has("link_des")){
                    gameInfo.setDes(info.getString("link_des"));
                }
                if(info.has("link_img")){
                    gameInfo.setIcon(info.getString("link_img"));
                }
                if(info.has("downUrl")){
                    gameInfo.setDownUrl(info.getString("downUrl"));
                }
                if(info.has("packageName")){
                    gameInfo.setPackageName(info.getString("packageName"));
                }
                if(info.has("orientation")){
                    gameInfo.setOrientation(info.getInt("orientation"));
                }
                portal.gameList.add(gameInfo);
            }
            portal.gameListJson = array.toString();
            SdkManager.getInstance().evalCallback.onMiriTraData(0, portal.gameListJson);
        } catch (JSONException e) {
            // A parse error after some entries were added leaves gameList partly filled and
            // gameListJson unchanged.
            e.printStackTrace();
            callback.onData("解析失败:" + e.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        Logger.log(error);
        callback.onData(error);
    }
}
