package se.privafen.ui;

public class ButtonIcon {

public interface IconDrawer {
}
}
