/*
 * Models a recipe as sent by the server: scalar fields, comma-joined tag strings, and major, minor
 * and step lists of the nested StepModel and IngredientsModel types. Gson fills the fields through
 * their @SerializedName keys, and IngredientsModel also accepts alternate keys for image and text.
 * The reverse direction is toBody, which flattens a subset of fields into a string map and turns
 * the three lists into JSON text through the $() utilities inherited from BaseModel. Several
 * helpers derive display values: split tag lists, a merged ingredient list and a comma-joined
 * ingredient text. GuessIngredientsModel and SearchCookBookResultModel are inner classes that
 * group ingredient lists and recipe lists from other responses.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.query.main.MQManager;

public class CookBookModel extends BaseModel {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("is_exclusive")
    private int isExclusive;

    @Expose
    @SerializedName("score")
    private float score;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("keywords")
    private String keywords;

    @Expose
    @SerializedName("craft")
    private String craft;

    @Expose
    @SerializedName("level")
    private String level;

    @Expose
    @SerializedName("taste")
    private String taste;

    /**
     * setupTime, cokingTime and cookingTime map to three different keys. toBody sends only
     * cooking_time, so the other two travel from the server to the app but are never sent back.
     */
    @Expose
    @SerializedName("setup_time")
    private String setupTime;

    @Expose
    @SerializedName("coking_time")
    private String cokingTime;

    @Expose
    @SerializedName("cooking_time")
    private String cookingTime;

    @Expose
    @SerializedName("calory")
    private String calory;

    @Expose
    @SerializedName("cover")
    private String cover;

    @Expose
    @SerializedName("tags")
    private String tags;

    @Expose
    @SerializedName("health_tags")
    private String healthTags;

    @Expose
    @SerializedName("summary")
    private String summary;

    @Expose
    @SerializedName("jiqiao")
    private String jiqiao;

    @Expose
    @SerializedName("create_time")
    private String createTime;

    /**
     * Bound to the key "like"; this field has a setter but toBody does not include it.
     */
    @Expose
    @SerializedName("like")
    private int like;

    //主料
    @Expose
    @SerializedName("major")
    private List<IngredientsModel> major;

    //副料
    @Expose
    @SerializedName("minor")
    private List<IngredientsModel> minor;

    //步骤
    @Expose
    @SerializedName("steps")
    private List<StepModel> steps;

    public CookBookModel(MQManager $) {
        super($);
    }

    /**
     * Builds a fresh HashMap on each call, so changing the returned map never touches the model.
     * String fields are copied as they are, so an unset field becomes a null value, which HashMap
     * permits.
     */
    public Map<String, String> toBody() {
        Map<String, String> body = new HashMap<>();
        // The int id is turned into text by concatenation, e.g. 42 becomes "42"; an unset id gives
        // "0".
        body.put("id", "" + getId());
        body.put("title", getTitle());
        body.put("craft", getCraft());
        body.put("taste", getTaste());
        body.put("calory", getCalory());
        body.put("cooking_time", getCookingTime());
        body.put("cover", getCover());
        body.put("summary", getSummary());
        body.put("jiqiao", getJiqiao());
        // The map holds only strings, so each list is stored as its JSON text rather than as
        // objects.
        body.put("major", $().util().json().stringify(getMajor()));
        body.put("minor", $().util().json().stringify(getMinor()));
        body.put("steps", $().util().json().stringify(getSteps()));
        // Sent as the int's decimal text, e.g. 1 becomes "1".
        body.put("is_exclusive", getIsExclusive() + "");
        return body;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Returns null rather than an empty list when tags is blank. The result comes from
     * Arrays.asList, so it is fixed-size and add or remove calls on it throw.
     */
    public List<String> getTagList() {
        try {
            // String.split drops trailing empty entries, so "a,b," yields [a, b], while "a,,b"
            // keeps an empty middle entry: [a, , b].
            return $().util().str().isNotBlank(tags) ?
                    Arrays.asList(tags.split(",")) :
                    null;
        } catch (Exception e) {
            // Any failure inside the blank check or the split is reported the same way as a blank
            // value: as null.
            return null;
        }
    }

    /**
     * Same rules as getTagList, applied to healthTags.
     */
    public List<String> getHealthTagList() {
        try {
            return $().util().str().isNotBlank(healthTags) ?
                    Arrays.asList(healthTags.split(",")) :
                    null;
        } catch (Exception e) {
            return null;
        }
    }


    public String getTitle() {
        return title;
    }

    /**
     * Builds a new list each call with all major entries first, then all minor ones. Both lists
     * must be set, because ArrayList.addAll throws on a null argument.
     */
    public List<IngredientsModel> getIngredients() {
        List<IngredientsModel> result = new ArrayList<>();
        result.addAll(getMajor());
        result.addAll(getMinor());
        return result;
    }

    /**
     * Joins the text of every major and then every minor ingredient with commas. For example,
     * texts "egg" and "salt" build "egg,salt," and then lose the final comma to give "egg,salt". A
     * null text appears as "null".
     */
    public String getIngredientsDescription() {
        List<IngredientsModel> ingredients = new ArrayList<>(getMajor());
        ingredients.addAll(getMinor());
        String result = "";
        for (IngredientsModel model : ingredients) {
            result += model.getText() + ",";
        }

        // With no ingredients the result is still empty, and the check skips the trim; without it,
        // substring(0, -1) would throw.
        if ($().util().str().isNotBlank(result)) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCraft() {
        return craft;
    }

    public void setCraft(String craft) {
        this.craft = craft;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public String getSetupTime() {
        return setupTime;
    }

    public void setSetupTime(String setupTime) {
        this.setupTime = setupTime;
    }

    public String getCokingTime() {
        return cokingTime;
    }

    public void setCokingTime(String cokingTime) {
        this.cokingTime = cokingTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCalory() {
        return calory;
    }

    public void setCalory(String calory) {
        this.calory = calory;
    }

    public int getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }


    public String getCookingTime() {
        return cookingTime;
    }

    public void setCookingTime(String cookingTime) {
        this.cookingTime = cookingTime;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getHealthTags() {
        return healthTags;
    }

    public void setHealthTags(String healthTags) {
        this.healthTags = healthTags;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getJiqiao() {
        return jiqiao;
    }

    public void setJiqiao(String jiqiao) {
        this.jiqiao = jiqiao;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public List<IngredientsModel> getMajor() {
        return major;
    }

    public void setMajor(List<IngredientsModel> major) {
        this.major = major;
    }

    public List<IngredientsModel> getMinor() {
        return minor;
    }

    public void setMinor(List<IngredientsModel> minor) {
        this.minor = minor;
    }

    public List<StepModel> getSteps() {
        return steps;
    }

    public void setSteps(List<StepModel> steps) {
        this.steps = steps;
    }

    /**
     * A single cooking step with its order, text content and image. Static, so Gson and callers
     * can create it without a CookBookModel instance.
     */
    public static class StepModel extends BaseModel {
        /**
         * No serialization annotation, so the id is carried only through create and the setter.
         */
        private int id;

        @Expose
        @SerializedName("order")
        private int order;

        @Expose
        @SerializedName("content")
        private String content;

        @Expose
        @SerializedName("image")
        private String image;

        public StepModel(MQManager $) {
            super($);
        }

        /**
         * Builds a placeholder step with the given id, order 1 and empty content and image, so the
         * getters return empty strings rather than null.
         */
        public static StepModel create(MQManager $, int id) {
            StepModel model = new StepModel($);
            model.setId(id);
            model.setOrder(1);
            model.setContent("");
            model.setImage("");
            return model;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * An ingredient entry used in the major and minor lists, in guess results and in search
     * results.
     */
    public static class IngredientsModel extends BaseModel {
        private int id;

        /**
         * A local flag with no serialization annotation; it is changed only through setReady.
         */
        private boolean isReady;

        public boolean isReady() {
            return isReady;
        }

        public void setReady(boolean ready) {
            isReady = ready;
        }

        @Expose
        @SerializedName("good_tizhi")
        private String goodTizhi;

        @Expose
        @SerializedName("gongxiao_tags")
        private String gongxiaoTags;

        @Expose
        @SerializedName("desc")
        private String description;

        /**
         * Gson fills image from "image", or from "cover" when that is the key present.
         */
        @Expose
        @SerializedName(value = "image", alternate = {"cover"})
        private String image;

        @Expose
        @SerializedName("order")
        private int order;

        /**
         * Gson accepts "text", "name" or "title" for this field, so ingredient payloads with
         * different key names all fill the same field.
         */
        @Expose
        @SerializedName(value = "text", alternate = {"name", "title"})
        private String text;

        @Expose
        @SerializedName("value")
        private String value;

        public IngredientsModel(MQManager $) {
            super($);
        }

        /**
         * Placeholder entry with order 1 and empty text and value; getValue will still report the
         * default amount label for it.
         */
        public static IngredientsModel create(MQManager $) {
            IngredientsModel model = new IngredientsModel($);
            model.setOrder(1);
            model.setText("");
            model.setValue("");
            return model;
        }

        /**
         * Same as the other create, but sets the given text.
         */
        public static IngredientsModel create(MQManager $, String text) {
            IngredientsModel model = new IngredientsModel($);
            model.setOrder(1);
            model.setText(text);
            model.setValue("");
            return model;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoodTizhi() {
            return goodTizhi;
        }

        public void setGoodTizhi(String goodTizhi) {
            this.goodTizhi = goodTizhi;
        }

        public String getGongxiaoTags() {
            return gongxiaoTags;
        }

        public void setGongxiaoTags(String gongxiaoTags) {
            this.gongxiaoTags = gongxiaoTags;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Any blank or null value is replaced by a fixed default label, so callers always get some
         * amount text; the stored field itself stays unchanged.
         */
        public String getValue() {
            return $().util().str().isNotBlank(value) ?
                    value : "适量";
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * A non-static inner class, so each instance needs an enclosing CookBookModel as well as the
     * MQManager. It holds two ingredient lists bound to "major" and "minor".
     */
    public class GuessIngredientsModel extends BaseModel {

        @Expose
        @SerializedName("major")
        private List<IngredientsModel> majors;

        @Expose
        @SerializedName("minor")
        private List<IngredientsModel> minors;

        public GuessIngredientsModel(MQManager $) {
            super($);
        }

        public List<IngredientsModel> getMajors() {
            return majors;
        }

        public void setMajors(List<IngredientsModel> majors) {
            this.majors = majors;
        }

        public List<IngredientsModel> getMinors() {
            return minors;
        }

        public void setMinors(List<IngredientsModel> minors) {
            this.minors = minors;
        }
    }

    /**
     * A non-static inner class pairing one ingredient with the recipes found for it under
     * "ingredient" and "cookbooks"; each recipe is a full CookBookModel.
     */
    public class SearchCookBookResultModel extends BaseModel {
        @Expose
        @SerializedName("ingredient")
        IngredientsModel ingredient;

        @Expose
        @SerializedName("cookbooks")
        List<CookBookModel> cookBooks;

        public SearchCookBookResultModel(MQManager $) {
            super($);
        }


        public IngredientsModel getIngredient() {
            return ingredient;
        }

        public void setIngredient(IngredientsModel ingredient) {
            this.ingredient = ingredient;
        }

        public List<CookBookModel> getCookBooks() {
            return cookBooks;
        }

        public void setCookBooks(List<CookBookModel> cookBooks) {
            this.cookBooks = cookBooks;


        }
    }

}
