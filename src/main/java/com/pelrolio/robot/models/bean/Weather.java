/*
 * Plain public-field tree for a weather response: reason and error_code sit at the top, and
 * result.data holds dates, pm25 readings, current conditions, life lists, a weather list and an
 * f3h section. Nothing here parses or checks values. Every nested object starts null, so callers
 * must null-check each level before reading a path such as
 * result.data.realtime.weather.temperature.
 */
package com.pelrolio.robot.models.bean;

import java.util.List;

public class Weather {

    public String reason;
    public ResultEntity result;
    public int error_code;
    public static class ResultEntity {
        public DataEntity data;
        public static class DataEntity {
            public String jingqu;
            public String jingqutq;
            public String date;
            public String isForeign;
            public String pubdate;
            public String pubtime;
            public Pm25EntityX pm25;
            public RealtimeEntity realtime;
            public LifeEntity life;
            public List<WeatherEntityX> weather;
            public F3hEntity f3h;
            public static class Pm25EntityX {
                public String key;
                public int show_desc;
                /**
                 * Inner readings object; the outer Pm25EntityX adds key, show_desc, dateTime and
                 * cityName around it.
                 */
                public Pm25Entity pm25;
                public String dateTime;
                public String cityName;
                public static class Pm25Entity {
                    public String curPm;
                    public String pm25;
                    public String pm10;
                    /**
                     * level is the only int among the readings; the others, including the pm
                     * values, are strings, so parse them before comparing numerically.
                     */
                    public int level;
                    public String quality;
                    public String des;
                }
            }
            public static class RealtimeEntity {
                public String city_code;
                public String city_name;
                /**
                 * dataUptime and week are ints, while date and time are strings.
                 */
                public int dataUptime;
                public String date;
                public String time;
                public int week;
                public String moon;
                public WeatherEntity weather;
                public WindEntity wind;
                public static class WeatherEntity {
                    public String temperature;
                    public String humidity;
                    public String info;
                    public String img;
                }
                public static class WindEntity {
                    public String direct;
                    public String power;
                    /**
                     * offset and windspeed are typed Object, so any value that arrives is kept
                     * untyped and must be type-checked before use.
                     */
                    public Object offset;
                    public Object windspeed;
                }
            }
            public static class LifeEntity {
                public InfoEntity info;
                public String date;
                /**
                 * Each field is a list of strings rather than a single value, and any of them may
                 * be null.
                 */
                public static class InfoEntity {
                    public List<String> kongtiao;
                    public List<String> yundong;
                    public List<String> ziwaixian;
                    public List<String> ganmao;
                    public List<String> xiche;
                    public List<String> chuanyi;
                }
            }
            public static class WeatherEntityX {
                public String date;
                public String week;
                public String nongli;
                public InfoEntityX info;
                /**
                 * Each element of weather carries its own day and night string lists.
                 */
                public static class InfoEntityX {
                    public List<String> day;
                    public List<String> night;
                }
            }
            public static class F3hEntity {
                /**
                 * temperature and precipitation are separate lists whose entries each have two
                 * string fields, and jg appears in both entry types.
                 */
                public List<TemperatureEntity> temperature;
                public List<PrecipitationEntity> precipitation;
                public static class TemperatureEntity {
                    public String jg;
                    public String jb;
                }
                public static class PrecipitationEntity {
                    public String jf;
                    public String jg;
                }
            }
        }
    }
}
