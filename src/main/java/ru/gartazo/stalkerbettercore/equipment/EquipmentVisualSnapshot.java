package ru.gartazo.stalkerbettercore.equipment;

public final class EquipmentVisualSnapshot {

    public static final EquipmentVisualSnapshot EMPTY = new EquipmentVisualSnapshot("", "");

    private final String bodyModel;
    private final String helmetModel;

    public EquipmentVisualSnapshot(String bodyModel, String helmetModel) {
        this.bodyModel = sanitize(bodyModel);
        this.helmetModel = sanitize(helmetModel);
    }

    public String getBodyModel() {
        return bodyModel;
    }

    public String getHelmetModel() {
        return helmetModel;
    }

    public boolean isEmpty() {
        return bodyModel.length() == 0 && helmetModel.length() == 0;
    }

    public String cacheKey() {
        return bodyModel + '\u0000' + helmetModel;
    }

    private static String sanitize(String value) {
        if (value == null) {
            return "";
        }
        return value.replace('\\', '/').trim();
    }
}
