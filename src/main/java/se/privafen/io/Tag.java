package se.privafen.io;

public class Tag {
}
