/*
 * Wraps a code and a desc String around one nested Data object. Data holds fifteen String fields
 * for a model and a city: id, empty, night and jam costs with their start and end values, plus
 * single and point. Every field is public and also has a getter and a setter, so a direct field
 * write and a setter call change the same value. Numbers and flags all arrive as text, so callers
 * have to parse them before doing any arithmetic or flag test.
 */
package com.nornedex.entity;

public class CarChargeEntity {
    public String code;
    /**
     * Null until setData runs or the field is assigned directly; getData returns that same object,
     * so changes made through it are seen by everyone holding this entity.
     */
    public Data data;
    public String desc;

    public Data getData() {
        return data;
    }

    public void setData( Data data ) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode( String code ) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc( String desc ) {
        this.desc = desc;
    }

    /**
     * Static nested holder, so a Data can be created and filled without an outer CarChargeEntity.
     * Its setters assign the given String directly and do no checking or conversion.
     */
    public static class Data {

        public String id;
        public String model_id;
        public String city;
        public String empty_cost;
        public String empty_time;
        /**
         * is_night, and is_jam below, are Strings, not booleans. A flag test has to compare or
         * parse the text, and null means the value was never set.
         */
        public String is_night;
        public String night_cost;
        public String night_start;
        public String night_end;
        public String is_jam;
        public String jam_cost_single;
        public String jam_start;
        public String jam_end;
        /**
         * single is typed as String, not as the nested Single class declared further down.
         */
        public String single;
        public String point;

        public String getModel_id() {
            return model_id;
        }

        public void setModel_id( String model_id ) {
            this.model_id = model_id;
        }

        public String getEmpty_cost() {
            return empty_cost;
        }

        public void setEmpty_cost( String empty_cost ) {
            this.empty_cost = empty_cost;
        }

        public String getEmpty_time() {
            return empty_time;
        }

        public void setEmpty_time( String empty_time ) {
            this.empty_time = empty_time;
        }

        public String getIs_night() {
            return is_night;
        }

        public void setIs_night( String is_night ) {
            this.is_night = is_night;
        }

        public String getNight_cost() {
            return night_cost;
        }

        public void setNight_cost( String night_cost ) {
            this.night_cost = night_cost;
        }

        public String getNight_start() {
            return night_start;
        }

        public void setNight_start( String night_start ) {
            this.night_start = night_start;
        }

        public String getNight_end() {
            return night_end;
        }

        public void setNight_end( String night_end ) {
            this.night_end = night_end;
        }



        public String getIs_jam() {
            return is_jam;
        }

        public void setIs_jam( String is_jam ) {
            this.is_jam = is_jam;
        }

        public String getJam_cost_single() {
            return jam_cost_single;
        }

        public void setJam_cost_single( String jam_cost_single ) {
            this.jam_cost_single = jam_cost_single;
        }

        public String getJam_start() {
            return jam_start;
        }

        public void setJam_start( String jam_start ) {
            this.jam_start = jam_start;
        }

        public String getJam_end() {
            return jam_end;
        }
        public void setJam_end( String jam_end ) {
            this.jam_end = jam_end;
        }
        public String getSingle() {
            return single;
        }

        public void setSingle( String single ) {
            this.single = single;
        }


        public String getPoint() {
            return point;
        }
        public void setPoint( String point ) {
            this.point = point;
        }



        public String getId() {
            return id;
        }
        public void setId( String id ) {
            this.id = id;
        }

        public String getCity() {
            return city;
        }

        public void setCity( String city ) {
            this.city = city;
        }

        /**
         * Static nested holder for a price with start_space and end_space, all three as Strings;
         * it can be created without any Data instance.
         */
        public static class Single {
            public String price;
            public String end_space;
            public String start_space;

            public String getPrice() {
                return price;
            }
            public void setPrice( String price ) {
                this.price = price;
            }

            public String getEnd_space() {
                return end_space;
            }

            public void setEnd_space( String end_space ) {
                this.end_space = end_space;
            }

            public String getStart_space() {
                return start_space;
            }

            public void setStart_space( String start_space ) {
                this.start_space = start_space;
            }

        }
    }
}
