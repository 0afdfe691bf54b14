package com.quanolin.vtble;

/**
 * The analyser that forType picks for body type 1006; it uses the base class's formulas.
 */
public class BodyCompositionCalculator11 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator11 instance14;

    public static BodyCompositionCalculator11 getInstance(){
        if(instance14 == null){
            instance14 = new BodyCompositionCalculator11();
        }
        return instance14;
    }
}
