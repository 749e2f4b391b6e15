/*
 * Maps string keys to listeners and delivers keyed events to them on the Android main thread
 * through the default EventBus. A single lazily created instance registers itself with EventBus.
 * fireEvent posts an MQEventOption when some listener holds the key. onEventMain, run on the main
 * thread, then calls every listener stored under that key and removes them if asked. Each
 * registration is kept in its own outer entry under a generated unique id, so one key can have
 * several listeners, and removal drops the whole outer entry.
 */
package m.query.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import m.query.main.MQUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <h2>事件管理器</h2>
 * <p>用于管理内部和外部界面直接的通讯和消息传递</p>
 * <p>基于 GreenRobot EventBus</p>
 */
public class MQEventManager {
    private static MQEventManager eventBuilder;

    /**
     * The outer key is a generated id per addEvent call, and each inner map holds exactly one
     * key-to-listener pair; that is why removing the pair also removes the outer entry.
     */
    private Map<String, Map<String, MQEventListener>> events;
    /**
     * <h2> 事件监听器 </h2>
     */
    public   interface MQEventListener{
        void onEvent(MQEventOption eventOption);
    }

    /**
     * <h2>事件容器</h2>
     */
    public static class MQEventOption{
        /**
         * When true, onEventMain removes the matching listeners after calling them.
         */
        boolean isRemove =false;
        String key;
        Object data;
        MQEventOption( String key){
            this.key=key;
            this.data=null;
        }
        MQEventOption(String key, Object data ){
            this.key=key;
            this.data=data;
        }
        public boolean isRemove() {
            return isRemove;
        }

        public void setRemove(boolean remove) {
            isRemove = remove;
        }
        public String getKey() {
            return key;
        }

        private void setKey(String key) {
            this.key = key;
        }
        public Object getData() {
            return data;
        }
        /**
         * Unchecked cast; a wrong type shows up as ClassCastException where the result is
         * assigned, not here.
         */
        public <T> T getData(Class<T> type) {
            return (T) data;
        }
        private void setData(Object data) {
            this.data = data;
        }
    }

    /**
     * Lazy singleton: the first call builds the map and registers with EventBus, and later calls
     * return the same instance without registering again.
     */
    public static MQEventManager create(){
        if (eventBuilder==null){
            eventBuilder =new MQEventManager();
            if (eventBuilder.events ==null){
                eventBuilder.events =new ConcurrentHashMap<>();
            }
            eventBuilder.openEventListener();
        }
        return eventBuilder;
    }

    /**
     * <h3>打开事件监听器，如果调用了closeEventListener()注销了事件管理器，则需要重新打开事件监听器</h3>
     */
    public  void openEventListener(){
        // create() already registers, so this is only needed after closeEventListener(); while
        // closed, fired events reach no listener.
        EventBus.getDefault().register(this);
    }

    /**
     * <h3>关闭事件监听器</h3>
     */
    public void closeEventListener(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * <h3>设置事件</h3>
     * <h3>*存在相同事件会被删除，替换为新事件* </h3>
     * @param key 键值
     * @param eventListener 事件监听器
     */
    public void setEvent(String key, MQEventListener eventListener){
        // Removes every listener under the key, not just one, so afterwards exactly one listener
        // holds the key.
        if (eventContainsKey(key)){
            removeEventByKey(key);
        }
        addEvent(key,eventListener);
    }

    /**
     * <h3>添加事件</h3>
     * <h3>添加事件时如果已存在Key，将不会被覆盖，丢失原先的事件监听器</h3>
     * @param key 键值
     * @param eventListener 事件监听器
     */
    public void addEvent(String key, MQEventListener eventListener){
        // A fresh unique id per call means an existing key is never overwritten; duplicates
        // accumulate and all of them run when the key is fired.
        String eventKey= MQUtility.instance().encrypt().md5(UUID.randomUUID().toString().replaceAll("-","")+ new Random().nextLong())+MQUtility.instance().date().timeInMillis();
        Map<String, MQEventListener> keyevents=new HashMap<>();
        keyevents.put(key,eventListener);
        events.put(eventKey, keyevents);
    }

    /**
     * <h3>执行相应事件<h3/>
     * <h3>*回调在主线程执行*<h3/>
     * @param key  事件Key
     * @param object  回调数据
     * @param isRemove  是否在执行回调时删除事件
     */
    public void fireEvent(String key, Object object,boolean isRemove){
        // Nothing is posted when no listener holds the key, so firing an unknown key does nothing.
        if( eventContainsKey(key)){
            MQEventOption eventOption= new MQEventOption(key,object);
            eventOption.setRemove(isRemove);
            EventBus.getDefault().post(eventOption);
        }
    }

    /**
     * <h3>执行相应事件<h3/>
     * <h3>*该方式不会删除事件，如有需要，可通过 {@link #removeEvent(String)} 删除<h3/>
     * @param key  事件Key
     * @param eventData  回调数据
     */
    public void fireEvent(String key, Object eventData){
        fireEvent(key,eventData,false);
    }

    /**
     * <h3>执行相应事件<h3/>
     * @param key  事件Key
     */
    public void fireEvent(String key){
        fireEvent(key,null,false);
    }

    /**
     * <h3>根据Key删除事件</h3>
     * @param key 事件Key
     */
    public void removeEvent(String key) {
        if (eventContainsKey(key)){
            removeEventByKey(key);
        }
    }

    /**
     * <h3>将回调切换到主线程</h3>
     * @param eventListener 回调
     */
    public void threadMainRun(MQEventListener eventListener){
        threadMainRun(null,eventListener);
    }

    /**
     * <h3>将回调切换到主线程</h3>
     * @param callbackData 回调数据
     * @param eventListener 事件监听器
     */
    public void threadMainRun(Object callbackData, MQEventListener eventListener){
        // A random key plus isRemove=true makes the listener run once on the main thread and then
        // be dropped; if called on the main thread, EventBus invokes it immediately during post.
        String eventKey="THREAD_MAIN_"+Math.random();
        setEvent(eventKey, eventListener);
        fireEvent(eventKey,callbackData,true);
    }

    /**
     * <h3>事件是否存在</h3>
     * @param key  事件Key
     * @return 是否存在
     */
    public boolean existEvent(String key) {
        return eventContainsKey(key);
    }

    /**
     * <h2>事件接收<h2/>
     * <h3> ThreadMode.MAIN 事件接收在主线程上执行 <h3/>
     * @param eventOption 事件容器
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onEventMain (MQEventOption eventOption){
        // Outer entries to drop are collected here and removed after the loop rather than during
        // iteration.
        List<String> removeEvents=new ArrayList<String>();
        if (events !=null){
            for (String eventType:events.keySet()) {
                String eventKey= eventOption.getKey();
                // The listener is called before removal, so a listener that checks or removes the
                // same key still sees its own registration present.
                if (events.get(eventType)!=null&&events.get(eventType).containsKey(eventKey)){
                    MQEventListener eventListener=events.get(eventType).get(eventKey);
                    if (eventListener!=null){
                        eventListener.onEvent(eventOption);
                    }
                    if (eventOption.isRemove()){
                        events.get(eventType).remove(eventOption.getKey());
                        removeEvents.add(eventType);
                    }
                }
            }
        }
        for (String removeEvent : removeEvents) {
            events.remove(removeEvent);
        }
    }

    /**
     * <h3>判断事件是否存在<h3/>
     * @param key 事件Key
     * @return 是否存在
     */
    private boolean eventContainsKey(String key) {
        if (events ==null){
            return true;
        }
        for (String eventType:events.keySet()) {
            if ( events.get(eventType)!=null && events.get(eventType).containsKey(key)){
                return true;
            }
        }
        return false;
    }

    /**
     * <h3>根据Key删除事件</h3>
     * <h3>会遍历该类所有事件</h3>
     * @param key 事件Key
     */
    private void removeEventByKey(String key ){
        if (events == null){
            return;
        }
        // Same two-phase removal as onEventMain.
        List<String> removeEvents=new ArrayList<String>();
        for (String eventType:events.keySet()) {
            if (events.get(eventType)!=null && events.get(eventType).containsKey(key) ){
                events.get(eventType).remove(key);
                removeEvents.add(eventType);
            }
        }
        for (String removeEvent : removeEvents) {
            events.remove(removeEvent);
        }
    }

    /**
     * <h3>事件筛选</h3>
     * <h3>会遍历该类所有事件</h3>
     * @param key 事件Key
     * @return 返回事件列表
     */
    List<MQEventListener> getEvents(String key){
        // Returns one listener per registration holding the key, so duplicates from addEvent all
        // appear.
        List<MQEventListener> keyDatas=new ArrayList<MQEventListener>();
        if (events ==null){
            return null;
        }
        for (String eventType:events.keySet()) {
            if (events.get(eventType)!=null && events.get(eventType).containsKey(key)){
                keyDatas.add(events.get(eventType).get(key));
            }
        }
        return keyDatas;
    }

}
