package se.privafen.ui;

public class Button {
}
