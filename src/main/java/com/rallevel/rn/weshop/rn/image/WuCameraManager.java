/*
 * Exposes a native camera view to React Native under the name WuCameraView and lets JavaScript
 * drive it by command. The commands map ties the names startTake, close and open to ids 1 to 3,
 * and receiveCommand switches on those ids to call the matching view method. The view reports back
 * through the onTakeOver direct event.
 */
package com.rallevel.rn.weshop.rn.image;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.rallevel.rn.weshop.wedgit.WuCameraView;

import java.util.Map;

import javax.annotation.Nullable;

public class WuCameraManager extends SimpleViewManager<WuCameraView> {
    public static final int START_TAKE = 1;
    public static final int CLOSE = 2;
    public static final int OPEN = 3;

    /**
     * 获取显示视图名称
     */
    @Override
    public String getName() {
        return "WuCameraView";
    }

    /**
     * 通过UI管理器创建视图
     */
    @Override
    protected WuCameraView createViewInstance(ThemedReactContext reactContext) {
        return new WuCameraView(reactContext);
    }

    /**
     * 管理器获取指令集合
     */
    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Each name here must match a case in receiveCommand, because a command id with no case
        // there does nothing.
        return MapBuilder.of(
                "startTake", START_TAKE, "close", CLOSE, "open", OPEN
        );
    }

    /**
     * 接收命令
     */
    @Override
    public void receiveCommand(WuCameraView root, int commandId, @Nullable ReadableArray args) {

        switch (commandId) {
            case START_TAKE:
                // The first argument must be a map holding all six integer keys; with null or
                // empty args the command does nothing.
                if (args != null && args.size() > 0) {
                    ReadableMap map = args.getMap(0);
                    root.takePicture(map.getInt("x"), map.getInt("y"), map.getInt("cropWidth"),
                            map.getInt("cropHeight"), map.getInt("width"), map.getInt("height"));
                }
                break;

            case CLOSE:
                root.close();
                break;

            case OPEN:
                root.open();
                break;
        }


    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Registers onTakeOver as a direct event whose JavaScript prop has the same name.
        return MapBuilder
                .of("onTakeOver",MapBuilder.of("registrationName", "onTakeOver"));
    }
}
