/*
 * Orders two CarType records and returns a negative, zero or positive int. compareTo computes four
 * keys: engine displacement (falling back to fuel type), maximum power, intake type and reference
 * price. It returns the first key that is not zero. Each key helper handles missing or placeholder
 * values by its own rule, then compares the rest numerically or through a fixed ranking table. All
 * four keys are computed up front, so a value that makes Float.parseFloat throw stops the
 * comparison even when an earlier key already decided it.
 */
package com.quavirio.carcenter.utils;

import com.quavirio.carcenter.bean.car.CarType;

public class CompareUtils {
    public static int compareTo(CarType o1, CarType o2) {
        // If getFuelType returns a null reference, String.valueOf yields the text "null", which
        // compareFuelFull treats as absent.
        int r0 = compareEngineExhaust(o1.getEngineExhaustForFloat(),o2.getEngineExhaustForFloat(),String.valueOf(o1.getFuelType()),String.valueOf(o2.getFuelType()));
        int r1 = compareMaxPower(o1.getEngineMaxPower(),o2.getEngineMaxPower());
        int r2 = compareAddPower(o1.getEngineAddPressType(),o2.getEngineAddPressType());
        int r3 = comparePrice(o1.getReferPrice(),o2.getReferPrice());
        int[] a = {r0,r1,r2,r3};
        int result = a[0];
        int i =1;
        // Scans r1 to r3 only while the result so far is 0. For example r0=0, r1=0, r2=-1 returns
        // -1 without looking at price.
        while (result==0&&i<a.length){
            result = a[i];
            i++;
        }
        return result;
    }

    /**
     * Usable displacements sort before missing or placeholder ones: a usable a against an unusable
     * or empty b gives -1, and the reverse gives 1. Fuel type decides only when neither side is
     * usable. The initial -1 is the result for the usable-a cases that assign nothing.
     */
    private static int compareEngineExhaust(String a,String b,String s1,String s2){
        int result = -1;
        if (!Judge.isEmpty(a)){
            if (Judge.isEmpty(b)){
                if (!isValid(a)){result =  compareFuelFull(s1,s2);}
            }else{
                if (isValid(a)){
                    if (isValid(b)){
                        // Every L and T character is stripped before parsing, so "1.5T" against
                        // "2.0L" compares 1.5 with 2.0 and gives -1. Any other text left in the
                        // string makes parseFloat throw.
                        a=a.replace("L","");
                        b=b.replace("L","");
                        a=a.replace("T","");
                        b=b.replace("T","");
                        float aa = Float.parseFloat(a);
                        float bb =Float.parseFloat(b);
                        result = Float.compare(aa,bb);
                    }
                }else{
                    if (isValid(b)){
                        result =  1;
                    }else{
                        result =  compareFuelFull(s1,s2);
                    }
                }
            }
        }else{
            // An empty a counts as unusable: a usable b gives 1, and otherwise fuel type decides.
            if (!Judge.isEmpty(b)){
                if (isValid(b)){
                    result =  1;
                }else{
                    result =  compareFuelFull(s1,s2);
                }
            }else{
                result =  compareFuelFull(s1,s2);
            }
        }
        return result;
    }
    /**
     * Rejects the zero and empty placeholders it lists. It is only called after Judge.isEmpty has
     * passed for that value.
     */
    private static boolean isValid(String string){
        return !string.equals("0")&&!string.equals("0L")&&!string.equals("null")&&!string.equals("0T")&&!string.equals("")&&!string.equals("L")&&!string.equals("T");
    }
    /**
     * Absent means empty by Judge.isEmpty or the text "" or "null". A present fuel type sorts
     * after an absent one, so ("2", "null") gives 1 and ("null", "2") gives -1. Two absent values
     * tie.
     */
    private static int compareFuelFull(String a,String b){
        int result = 0;
        if (!Judge.isEmpty(a)){
            if (Judge.isEmpty(b)){
                if (a.equals("")||a.equals("null")){
                    result = 0;
                }else{
                    result = 1;
                }
            }else{

                if (a.equals("")||a.equals("null")){
                    if (b.equals("")||b.equals("null")){
                        result = 0;
                    }else{
                        result = -compareFuel(b,a);
                    }
                }else{
                    result = compareFuel(a,b);
                }
            }
        }else{
            if (!Judge.isEmpty(b)){
                if (b.equals("")||b.equals("null")){
                    result = 0;
                }else{
                    result = -1;
                }
            }else{
                result = 0;
            }
        }
        return result;
    }
    /**
     * Fuel codes "0" to "4" rank in reverse: a higher code gives -1 against a lower one, so ("3",
     * "1") gives -1 and ("1", "3") gives 1. A listed a against any b outside those codes gives 1,
     * and any a outside them gives -1.
     */
    private static int compareFuel(String a,String b){
        int result = 0;
        switch (a){
            case "0":
                switch (b){
                    case "0":
                        result = 0;
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "1":
                switch (b){
                    case "1":
                        result = 0;
                        break;
                    case "0":
                        result = -1;
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;

            case "2":
                switch (b){
                    case "2":
                        result = 0;
                        break;
                    case "1":
                        result = -1;
                        break;
                    case "0":
                        result = -1;
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "3":
                switch (b){
                    case "3":
                        result = 0;
                        break;
                    case "2":
                        result = -1;
                        break;
                    case "1":
                        result = -1;
                        break;
                    case "0":
                        result = -1;
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "4":
                switch (b){
                    case "4":
                        result = 0;
                        break;
                    case "3":
                        result = -1;
                        break;
                    case "2":
                        result = -1;
                        break;
                    case "1":
                        result = -1;
                        break;
                    case "0":
                        result = -1;
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            default:
                result = -1;
                break;
        }
        return result;
    }
    /**
     * A present power sorts after a missing one, the opposite of the displacement rule: a present
     * a against a missing b gives 1. Both values must parse as floats, so ("110", "96.5") gives 1,
     * and a unit suffix would throw.
     */
    private static int compareMaxPower(String a,String b){
        int result = 0;
        if (!Judge.isEmpty(a)){
            if (!Judge.isEmpty(b)){
                float aa = Float.parseFloat(a);
                float bb = Float.parseFloat(b);
                result = Float.compare(aa,bb);
            }else{
                result = 1;
            }
        }else{
            if (!Judge.isEmpty(b)){
                result =-1;
            }else{
                result = 0;
            }
        }
        return result;
    }
    /**
     * Uses the same present-versus-missing rule as compareMaxPower. When both names are present,
     * comparePress ranks them.
     */
    private static int compareAddPower(String a,String b){
        int result = 0;
        if (!Judge.isEmpty(a)){
            if (!Judge.isEmpty(b)){
                result = comparePress(a,b);
            }else {
                result =1;
            }
        }else{
            if (!Judge.isEmpty(b)){
                result =-1;
            }else{
                result = 0;
            }
        }
        return result;

    }

    /**
     * The result is read from the row for o1. An o2 not listed in that row gives 1, and an
     * unlisted o1 gives -1 unless o2 is the same value. For example, ("自然吸气", "涡轮增压") gives -1.
     */
    private static int comparePress(String o1,String o2){
        int result = 0;
        // Traced across all rows, the listed names form one ascending order: "无", "自然吸气", "增压",
        // "涡轮机械双增压", "机械增压", "双涡轮增压", "涡轮增压". Names outside the table sort before every listed
        // one.
        switch (o1){
            case "双涡轮增压":
                switch (o2){
                    case "双涡轮增压":
                        result = 0;
                        break;
                    case "涡轮增压":
                        result = -1;
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            // "涡轮增压" ranks above every other name, so this row lists only itself and any different
            // o2 gives 1.
            case "涡轮增压":
                switch (o2){
                    case "涡轮增压":
                        result = 0;
                        break;

                    default:
                        result = 1;
                        break;
                }
                break;

            case "增压":
                switch (o2){
                    case "双涡轮增压":
                        result = -1;
                        break;
                    case "涡轮机械双增压":
                        result = -1;
                        break;
                    case "机械增压":
                        result = -1;
                        break;
                    case "涡轮增压":
                        result = -1;
                        break;
                    case "增压":
                        result = 0;
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "机械增压":
                switch (o2){
                    case "双涡轮增压":
                        result = -1;
                        break;
                    case "涡轮增压":
                        result = -1;
                        break;
                    case "机械增压":
                        result = 0;
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "涡轮机械双增压":
                switch (o2){
                    case "双涡轮增压":
                        result = -1;
                        break;
                    case "涡轮机械双增压":
                        result = 0;
                        break;
                    case "机械增压":
                        result = -1;
                        break;
                    case "涡轮增压":
                        result = -1;
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "自然吸气":
                switch (o2){
                    case "双涡轮增压":
                        result = -1;
                        break;
                    case "涡轮机械双增压":
                        result = -1;
                        break;
                    case "增压":
                        result = -1;
                        break;
                    case "机械增压":
                        result = -1;
                        break;
                    case "涡轮增压":
                        result = -1;
                        break;
                    case "自然吸气":
                        result = 0;
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "无":
                switch (o2){
                    case "双涡轮增压":
                        result = -1;
                        break;
                    case "涡轮机械双增压":
                        result = -1;
                        break;
                    case "增压":
                        result = -1;
                        break;
                    case "机械增压":
                        result = -1;
                        break;
                    case "涡轮增压":
                        result = -1;
                        break;
                    case "自然吸气":
                        result = -1;
                        break;
                    case "无":
                        result = 0;
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            default:
                result = o1.equals(o2) ? 0 : -1;
                break;

        }
        return result;
    }
    /**
     * Double.compare gives a total order: NaN sorts above every other value, and -0.0 sorts below
     * 0.0.
     */
    private static int comparePrice(double a,double b){
        return Double.compare(a,b);
    }
}
