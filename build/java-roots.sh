#!/usr/bin/env bash
# Links the program's Java files (src/main/java minus the files that pom.xml leaves out on purpose) into one tree that
# kotlinc reads (-Xjava-source-roots). Kotlin reads only their declarations, so it also sees the Java classes that javac
# does not compile yet: Java and Kotlin classes that use each other then come in together.
# Args: $1 project basedir, $2 build directory (target)
set -euo pipefail
BASE=$1 OUT=$2/kt-java-src
rm -rf "$OUT"
mkdir -p "$OUT"
sed -n '/<!-- left out: begin -->/,/<!-- left out: end -->/s:.*<exclude>\(.*\)</exclude>.*:\1:p' "$BASE/pom.xml" > "$2/java-excludes.txt"
cd "$BASE/src/main/java"
find . -name '*.java' | perl -MFile::Path=make_path -e '
    my ($out, $src, $ex) = @ARGV;
    open my $fh, "<", $ex or die; my %skip = map { chomp; ($_ => 1) } <$fh>;
    while (my $f = <STDIN>) {
        chomp $f; $f =~ s{^\./}{};
        next if $skip{$f};
        (my $dir = "$out/$f") =~ s{/[^/]+$}{};
        make_path($dir);
        symlink("$src/$f", "$out/$f") or die "$f: $!";
    }' "$OUT" "$BASE/src/main/java" "$2/java-excludes.txt"
